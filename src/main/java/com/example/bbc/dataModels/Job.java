/*
 * Models a warehouse job whose Type code picks the behaviour: "CHK" checks entrance goods, "MOV"
 * moves containers and "PCK" picks items into a destination container. Containers scanned for the
 * job live in JobContainers, and methods that add or remove them also move an IsWorkingContainer
 * flag that later scans rely on. Picking walks PickingItems in list order, using IsProcessed and
 * IsLastPickingItem to remember progress between calls. The job is saved as JSON in a "Logistic"
 * folder under the app's external files directory. A "_temp" copy of that file is preferred over
 * the persistent one when reading.
 */
package com.example.bbc.dataModels;

import android.content.Context;
import android.util.Log;

import com.example.bbc.ipos.R;
import com.example.bbc.utility.Parser;
import com.example.bbc.utility.Util;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class Job implements Serializable {

    private static final String TAG = "Job";
    public UUID AssignedUserId;

    public Integer JobId;

    public List<JobDetail> JobDetails;

    /**
     * Marked for Gson to skip in both directions.
     */
    @Expose(deserialize = false, serialize = false)
    public List<PickingItem> PickingItems;

    public String Type;
    public Integer StoreId;
    public Integer Priority;
    public EntranceGoods EntranceGoods;

    /**
     * The JSON key "ProductContainers" maps to this single destination container.
     */
    @SerializedName("ProductContainers")
    public ProductContainer DestinationProductContainer;
    public Location DestinationLocation;

    public Date StartTime;
    public Date EndTime;
    public Date CreateTime;

    public String Description;
    public Boolean IsApproved;

    public Integer ScannerId;

    /**
     * Starts as an empty list so that loops over a freshly built job do not meet null.
     */
    public List<JobContainer> JobContainers = new ArrayList<>();

    public Job() {
    }

    /**
     * Type must not be null, because a switch on a null String throws; unknown codes are returned
     * as they are.
     */
    public String getTypeString(Context context) {
        switch (Type) {
            case "CHK":
                return context.getString(R.string.GeneralCheck);
            case "MOV":
                return context.getString(R.string.GeneralMove);
            case "PCK":
                return context.getString(R.string.GeneralPick);
            default:
                return Type;
        }
    }

    /**
     * For CHK the result is "number/date - supplier", or "number/date" without a supplier. PCK
     * gives the destination container name and MOV an empty string. Unknown types give null.
     */
    public String getInfo() {
        switch (Type) {
            case "CHK":
                if (EntranceGoods == null)
                    return "";

                String supplier = getSupplierName();
                String docNumber = EntranceGoods.DocumentNumber;
                String docDate = Util.dateToShortDateString(EntranceGoods.DocumentDate);

                if (supplier != null)
                    return (docNumber + "/" + docDate + " - " + supplier);
                else
                    return (docNumber + "/" + docDate);

            case "PCK":
                if(DestinationProductContainer==null)
                    return "";
                else
                    return DestinationProductContainer.ProductContainerName;
            case "MOV":
                return "";
            default:
                return null;
        }
    }

    /**
     * Same as getInfo but without the supplier, so CHK always yields just "number/date".
     */
    public String getDocumentInfo() {
        switch (Type) {
            case "CHK":
                if (EntranceGoods == null)
                    return "";

                String docNumber = EntranceGoods.DocumentNumber;
                String docDate = Util.dateToShortDateString(EntranceGoods.DocumentDate);

                return (docNumber + "/" + docDate);

            case "PCK":
                return DestinationProductContainer == null ? "" : DestinationProductContainer.ProductContainerName;
            case "MOV":
                return "";
            default:
                return null;
        }
    }

    public String getSupplierName() {
        return (EntranceGoods != null && EntranceGoods.SourceSupplier != null) ? EntranceGoods.SourceSupplier.Name : null;
    }

    /**
     * Any EndTime means finished, whatever StartTime holds. Without an EndTime, a missing
     * StartTime means not started and a present one means paused.
     */
    public String getStatus(Context context) {
        if (EndTime == null) {
            if (StartTime == null)
                return context.getString(R.string.GeneralNotStarted);
            else
                return context.getString(R.string.GeneralPaused);
        } else {
            return context.getString(R.string.GeneralFinished);
        }
    }

    /**
     * A check job first prompts for a container and, once at least one is in the list, for
     * products.
     */
    public String getGuide(Context context) {

        if (Type.equals("CHK")) {
            if (JobContainers.size() == 0)
                return context.getString(R.string.JobScanUDC);
            else
                return context.getString(R.string.JobScanProducts);
        } else
            return "";
    }

    /**
     * If several containers carry the flag, the first one in list order is returned.
     */
    public ProductContainer getWorkingProductContainer() {

        for (JobContainer jc : JobContainers) {
            if (jc.ProductContainer.IsWorkingContainer)
                return jc.ProductContainer;
        }
        return null;
    }

    /**
     * Every flag is cleared first, so the reselected or newly created container ends up as the
     * only working one. A barcode already in the list is reselected instead of being added a
     * second time.
     */
    public void addUDC(String barcode, ProductContainer.Types type) {

        resetWorkingContainer();

        //Ako vec imamo u listi, samo je postavi za radnu
        for (JobContainer jc : JobContainers) {
            if (barcode.equals(jc.ProductContainer.Barcode)) {
                jc.ProductContainer.IsWorkingContainer = true;
                return;
            }
        }

        JobContainer jc = new JobContainer();
        jc.JobId = JobId;
        jc.ProductContainer = ProductContainer.create(barcode, type);
        jc.ProductContainer.IsWorkingContainer = true;

        JobContainers.add(jc);//dodaje u listu
    }

    public void resetWorkingContainer() {
        for (JobContainer jc : JobContainers) {
            jc.ProductContainer.IsWorkingContainer = false;
        }
    }

    /**
     * Overwrites "<JobId>_<Type>_<short date>.txt" in the Logistic folder. That folder must
     * already exist, because FileOutputStream does not create parent directories.
     */
    public void saveToLocalPersistentFile(Context context) throws Exception {

        String content = Parser.toJson(this);
        String filename = getJobFilename()+".txt";
        File path = new File(context.getExternalFilesDir(null), "Logistic");
        File file = new File(path, filename);
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file, false);
            fos.write(content.getBytes());
            fos.flush();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception ex) {
                Log.e(TAG, "saveToLocalPersistentFile: Error closing stream: " + ex.getMessage());
            }
        }
    }

    /**
     * Writes the same JSON under a "_temp" name. While that file exists, reads use it in place of
     * the persistent file.
     */
    public void saveToLocalTempFile(Context context) throws Exception {

        String content = Parser.toJson(this);
        String filename = getJobFilename()+"_temp.txt";
        File path = new File(context.getExternalFilesDir(null), "Logistic");
        File file = new File(path, filename);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, false);
            fos.write(content.getBytes());
            fos.flush();
            // The finally block closes the stream again, which has no effect on a FileOutputStream
            // that is already closed.
            fos.close();
        }
        finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception ex) {
                Log.e(TAG, "saveToLocalTempFile: Error closing stream: " + ex.getMessage());
            }
        }
    }

    public void deleteTempFile(Context context){
        File path = new File(context.getExternalFilesDir(null), "Logistic");

        String tempFilename=getJobFilename()+"_temp.txt";
        File tempFile = new File(path, tempFilename);
        // A missing temp file is not an error, since the boolean result of delete is ignored.
        tempFile.delete();
    }

    private String getJobFilename() {
        // JobId must be set, because toString is called on it. All save, read and delete methods
        // build their names from this value, so changing JobId, Type or CreateTime changes which
        // files they touch.
        return JobId.toString()+"_"+Type+"_"+Util.dateToShortDateString(CreateTime);
    }

    /**
     * Reads the saved job JSON, preferring the temp file over the persistent one.
     */
    public String readJsonFromLocalPersistentFile(Context context) throws Exception {
        // Check isSavedToLocal first: when neither file exists, getFileToRead returns null and the
        // stream constructor throws on the null File.
        FileInputStream fis = null;
        BufferedReader reader = null;
        try {
            File file = getFileToRead(context);
            fis = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(fis));

            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line, including the last, gets a "\n", so the original line endings are
                // replaced.
                sb.append(line).append("\n");
            }
            return sb.toString();
        }
        finally {
            try {
                if (reader != null)
                    reader.close();
                if (fis != null)
                    fis.close();
            } catch (Exception ex) {
                Log.e(TAG, "readJsonFromLocalPersistentFile: Error closing streams: " + ex.getMessage());
            }
        }
    }

    public boolean isSavedToLocal(Context context) {
        return (getFileToRead(context) != null);
    }

    /**
     * The Logistic folder must exist, since listFiles returns null for a missing directory. The
     * temp name is searched in a full first pass before the plain name, so the temp file wins even
     * if the plain file is listed earlier.
     */
    private File getFileToRead(Context context) {
        String tempFilename = getJobFilename()+"_temp.txt";
        String filename = getJobFilename()+".txt";

        File path = new File(context.getExternalFilesDir(null), "Logistic");

        File dir = new File(path.getAbsolutePath());

        //first check if temp file exists
        for (File f : dir.listFiles()) {
            if (tempFilename.equals(f.getName())) {
                return f;
            }
        }

        //if there is no temp file, check for normal file
        for (File f : dir.listFiles()) {
            if (filename.equals(f.getName())) {
                return f;
            }
        }
        return null;
    }

    public List<ProductContainer> getAllUnmovedContainers() {
        List<ProductContainer> containers = new ArrayList<>();
        for (JobContainer jc : JobContainers) {
            // A container counts as unmoved only while neither a Location object nor a location
            // barcode has been set.
            if (jc.ProductContainer.Location == null && jc.ProductContainer.LocationBarcode==null)
                containers.add(jc.ProductContainer);
        }
        return containers;
    }

    public List<ProductContainer> getAllEmptyContainers() {
        List<ProductContainer> containers = new ArrayList<>();
        for (JobContainer jc : JobContainers) {
            if (jc.ProductContainer.ProductContainerDetails.size() == 0)
                containers.add(jc.ProductContainer);
        }
        return containers;
    }

    public int getTotalScannedItemsCount() {
        int count = 0;
        for (JobContainer jc : JobContainers) {
            // Each container reports its own product count, and the job total is the sum over all
            // containers.
            count += jc.ProductContainer.getProductsCount();
        }
        return count;
    }

    /**
     * A CHK job sums the entrance goods quantities, treating null as 0, so 3, null and 2 give 5. A
     * PCK job sums PickQuantity over the picking items. Any other type yields 0.
     */
    public int getTotalExpectedItemsCount() {
        int count = 0;

        if (Type.equals("CHK")) {
            if (EntranceGoods == null || EntranceGoods.EntranceGoodsDetails == null)
                return 0;
            for (EntranceGoodsDetail ged : EntranceGoods.EntranceGoodsDetails) {
                count += (ged.Quantity == null) ? 0 : ged.Quantity;
            }
        } else if (Type.equals("PCK")) {
            if (PickingItems == null)
                return 0;
            for (PickingItem pi : PickingItems) {
                count += pi.PickQuantity;
            }
        }

        return count;
    }

    public int getUDCsCount() {
        return JobContainers.size();
    }

    public boolean containsUDC(String barcodeExt) {
        for (JobContainer jc : JobContainers) {
            if (barcodeExt.equals(jc.ProductContainer.Barcode))
                return true;
        }
        return false;
    }

    /**
     * Needs a current working container, because a null one makes the duplicate call throw. The
     * copy is appended after every flag has been cleared, so whether it becomes the working
     * container depends on what duplicate sets.
     */
    public void duplicateUDC(String barcode) throws Exception {

        ProductContainer oldPc = getWorkingProductContainer();
        ProductContainer newPc = oldPc.duplicate(barcode);
        resetWorkingContainer();

        JobContainer nextJc = new JobContainer();
        nextJc.JobId = JobId;
        nextJc.ProductContainer = newPc;

        JobContainers.add(nextJc);
    }

    /**
     * An item already flagged as last is returned first. Otherwise the first unprocessed item is
     * flagged and returned, so repeated calls keep returning it. The result is null for an empty
     * list or once every item is processed.
     */
    public PickingItem getLastPickingItem() {
        if (PickingItems == null || PickingItems.size() == 0)
            return null;

        for (PickingItem pickItem : PickingItems) {
            if (pickItem.IsLastPickingItem) {
                return pickItem;
            }
        }

        for (PickingItem pickItem : PickingItems) {
            if (!pickItem.IsProcessed) {
                pickItem.IsLastPickingItem = true;
                return pickItem; //vracamo sledeci
            }
        }
        return null;
    }

    /**
     * current must be in the list: the first item has no predecessor and gives null, while a
     * missing item gives index -1 and get(-2) throws.
     */
    public PickingItem getPreviousLastPickingItem(PickingItem current) {
        int index = PickingItems.indexOf(current);
        return (index == 0) ? null : PickingItems.get(index - 1);
    }

    public void resetLastPickingItem() {
        for (PickingItem pickingItem : PickingItems) {
            pickingItem.IsLastPickingItem = false;
        }
    }

    /**
     * The finished item is marked processed and added to the working container, if one exists. The
     * item after it in list order becomes the only flagged one, even if it was already processed.
     * With items A, B and C, passing B flags C, and passing C returns null.
     */
    public PickingItem goToNextPickingItem(PickingItem prevItem) {
        prevItem.IsProcessed = true;
        ProductContainer pc = getWorkingProductContainer();
        if (pc != null)
            pc.addProduct(prevItem);
        resetLastPickingItem();

        int currentIndex = PickingItems.indexOf(prevItem);
        if (currentIndex < PickingItems.size() - 1) {
            PickingItem nextPickingItem = PickingItems.get(currentIndex + 1);
            nextPickingItem.IsLastPickingItem = true;
            return nextPickingItem;
        } else
            return null;
    }

    /**
     * A job with no picking items counts as finished.
     */
    public boolean isPickingFinished() {
        if (PickingItems == null || PickingItems.size() == 0)
            return true;

        for (PickingItem pickingItem : PickingItems) {
            if (!pickingItem.IsProcessed)
                return false;
        }
        return true;
    }

    /**
     * The loop stops right after removing, because removing from a list during a for-each and then
     * continuing throws ConcurrentModificationException. The last remaining container is then
     * flagged, even when no container was working before.
     */
    public void deleteWorkingContainer() {
        for (JobContainer jc : JobContainers) {
            if (jc.ProductContainer.IsWorkingContainer) {
                JobContainers.remove(jc);
                break;
            }
        }

        int udcCount = JobContainers.size();
        if (udcCount > 0)
            JobContainers.get(udcCount - 1).ProductContainer.IsWorkingContainer = true;
    }

    public boolean workingContainerContains(String productBarcode) {
        ProductContainer pc = getWorkingProductContainer();
        return (pc != null && pc.getProduct(productBarcode) != null);
    }

    /**
     * Returns the first detail whose source container barcode matches, or null.
     */
    public JobDetail getJobDetailForUDCSource(String sourceUDCBarcode) {
        for (JobDetail jd : JobDetails) {
            if (sourceUDCBarcode.equals(jd.SourceProductContainerBarcode))
                return jd;
        }
        return null;
    }

    /**
     * JobDetails must already be non-null, because unlike JobContainers it has no initial list.
     * Location fields are copied only when the container has a Location.
     */
    public void addJobDetail(ProductContainer pc) {
        JobDetail jobDetail = new JobDetail();

        if (pc.Location != null) {
            jobDetail.SourceLocationId = pc.Location.LocationId;
            jobDetail.SourceLocationBarcode = pc.Location.Barcode;
            jobDetail.SourceLocationName = pc.Location.Name;
        }
        jobDetail.SourceProductContainerId = pc.ProductContainerId;
        jobDetail.SourceProductContainerName = pc.ProductContainerName;
        jobDetail.SourceProductContainerBarcode = pc.Barcode;

        JobDetails.add(jobDetail);
    }

    public List<JobDetail> getUnmovedDetails() {
        List<JobDetail> unmovedDetails = new ArrayList<>();
        for (JobDetail jd : JobDetails) {
            if (!jd.IsProcessed)
                unmovedDetails.add(jd);
        }
        return unmovedDetails;
    }

    public int getUnmovedDetailsCount() {
        return getUnmovedDetails().size();
    }

    public List<JobDetail> getMovedDetailsToLocation(String barcode) {
        List<JobDetail> movedDetails = new ArrayList<>();
        for (JobDetail jd : JobDetails) {
            // Only processed details whose destination location barcode matches are returned.
            if (jd.IsProcessed && barcode.equals(jd.DestinationLocationBarcode))
                movedDetails.add(jd);
        }
        return movedDetails;
    }

    public int getScannedProductQuantity(String productBarcode) {

        if(JobContainers==null)
            return 0;

        int quantity = 0;

        for (JobContainer jc : JobContainers) {
            for (ProductContainerDetail pcd : jc.ProductContainer.ProductContainerDetails) {
                if (pcd.Barcode.equals(productBarcode))
                    quantity += pcd.Quantity;
            }
        }
        return quantity;
    }

    /**
     * Only rows with the given storage detail id are counted, so a null id always gives 0.
     */
    public int getScannedProductQuantity(String productBarcode, UUID sourceStorageDetailId) {
        if(JobContainers==null)
            return 0;

        int quantity = 0;

        for (JobContainer jc : JobContainers) {
            for (ProductContainerDetail pcd : jc.ProductContainer.ProductContainerDetails) {
                if (sourceStorageDetailId!=null && sourceStorageDetailId.equals(pcd.StorageDetailId) && pcd.Barcode.equals(productBarcode))
                    quantity += pcd.Quantity;
            }
        }
        return quantity;
    }

    public void removeEmptyContainers() {

        // Empty containers are collected first and removed afterwards, so the list is never
        // changed while it is being iterated.
        List<JobContainer> emptyContainers = new ArrayList<>();

        for (JobContainer jc : JobContainers) {
            if (jc.ProductContainer.ProductContainerDetails.size() == 0)
                emptyContainers.add(jc);
        }

        for (JobContainer emptyJc : emptyContainers) {
            JobContainers.remove(emptyJc);
        }
    }
}
