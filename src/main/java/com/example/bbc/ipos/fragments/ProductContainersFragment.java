/*
 * Lists the container files found in the directory, newest first, and opens one in
 * ProductContainerDetailsActivity on a tap. The isSelecting flag switches taps from opening to
 * checking, and it shows the adapter's checkboxes and the export and delete menu items.
 * setSelecting is the only place the flag changes, and leaving selection clears all checks. Export
 * sends the checked containers one at a time through State.exportProductContainer, each reply
 * starting the next request, and renames each accepted file so its name records the exported
 * status. The list is read again from disk on every resume and after each export.
 */
package com.example.bbc.ipos.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.bbc.adapters.ProductContainersAdapter;
import com.example.bbc.dataModels.DefaultResult;
import com.example.bbc.dataModels.InvProductContainer;
import com.example.bbc.dataModels.InvProductContainerDetail;
import com.example.bbc.dataModels.ProductContainer;
import com.example.bbc.dataModels.ProductContainerType;
import com.example.bbc.interfaces.OnRequestListener;
import com.example.bbc.ipos.R;
import com.example.bbc.ipos.activities.ProductContainerDetailsActivity;
import com.example.bbc.modules.State;
import com.example.bbc.utility.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The containers kept on this device, one file each in DIRECTORY, named as InvProductContainer
 * reads them. The button names a new container, picks its type and opens it. A long press starts
 * selection; the menu then exports the checked containers to the data service or deletes them.
 */
public class ProductContainersFragment extends Fragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    /**
     * A subfolder of the app's external files directory; getDirectory is public and static, so it
     * can be used without an instance.
     */
    public static final String DIRECTORY = "ProductContainers";

    Activity activity;
    View view;
    ListView lvProductContainers;
    FloatingActionButton fabAddProductContainer;
    ProductContainersAdapter adapter;
    /**
     * Stays null when the folder could not be created, and loadProductContainers then lists
     * nothing.
     */
    File directory;
    /**
     * True while checkboxes are shown; onPrepareOptionsMenu, onItemClick, onItemLongClick and
     * onBackPressed all read it.
     */
    boolean isSelecting = false;

    public ProductContainersFragment() {

    }

    /**
     * The folder of the container files, created when missing.
     */
    public static File getDirectory(Context context) throws Exception {
        // Throws when the folder cannot be made; onCreate turns that into an alert.
        Util.createDirectoryIfNotExists(context.getExternalFilesDir(null), DIRECTORY);
        return new File(context.getExternalFilesDir(null), DIRECTORY);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        activity.setTitle(R.string.MenuProductContainers);
        // Without this call the activity would never call onCreateOptionsMenu or
        // onPrepareOptionsMenu on this fragment.
        setHasOptionsMenu(true);
        try {
            // On failure the error is shown and directory stays null, but the screen still opens.
            directory = getDirectory(activity);
        } catch (Exception ex) {
            Util.showSimpleAlert(activity, getString(R.string.GeneralError), getString(R.string.GeneralCouldNotCreateLocalDirectory));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_product_containers, container, false);
        lvProductContainers = view.findViewById(R.id.lvProductContainers);
        fabAddProductContainer = view.findViewById(R.id.fabAddProductContainer);
        // The adapter starts empty; onResume, which runs after onCreateView, fills it from disk.
        adapter = new ProductContainersAdapter(activity, new ArrayList<>());
        lvProductContainers.setAdapter(adapter);
        lvProductContainers.setOnItemClickListener(this);
        lvProductContainers.setOnItemLongClickListener(this);
        fabAddProductContainer.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The files may have changed on the container screen.
        loadProductContainers();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.product_containers_menu, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Both items are always in the inflated menu and are only hidden outside selection;
        // invalidateOptionsMenu in setSelecting makes this method run again.
        menu.findItem(R.id.menu_export_containers).setVisible(isSelecting);
        menu.findItem(R.id.menu_delete_containers).setVisible(isSelecting);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A handled item returns true, and any other item goes to the default handling.
        if (item.getItemId() == R.id.menu_export_containers) {
            exportCheckedItems();
            return true;
        }
        if (item.getItemId() == R.id.menu_delete_containers) {
            deleteCheckedItems();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Only the add button is registered with this listener.
        if (v == fabAddProductContainer)
            showNewProductContainerDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (isSelecting) {
            // During selection a tap toggles that row's check instead of opening it.
            adapter.setItemChecked(position, !adapter.getItem(position).isChecked);
            adapter.notifyDataSetChanged();
        } else {
            openProductContainer(adapter.getItem(position));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        // A long press during selection changes nothing. Returning true in both cases consumes the
        // long press, so no ordinary click follows it.
        if (!isSelecting) {
            setSelecting(true);
            adapter.setItemChecked(position, true);
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    /**
     * Leaves selection when it is on and reports the back press as handled; otherwise false.
     */
    public boolean onBackPressed() {
        if (!isSelecting)
            return false;
        setSelecting(false);
        return true;
    }

    private void setSelecting(boolean selecting) {
        isSelecting = selecting;
        // Checks are cleared only when leaving selection, so the row long-pressed to start
        // selection keeps its check.
        if (!selecting)
            adapter.resetItemsCheck();
        adapter.setCheckBoxVisible(selecting);
        adapter.notifyDataSetChanged();
        // Rebuilds the menu so the export and delete items follow isSelecting.
        activity.invalidateOptionsMenu();
    }

    /**
     * Newest file first; only names of the current pattern (with a type code) are listed.
     */
    private void loadProductContainers() {
        List<InvProductContainer> productContainers = new ArrayList<>();
        // listFiles gives null when the directory is null or cannot be listed, and the list is
        // then emptied.
        File[] files = directory == null ? null : directory.listFiles();
        if (files != null) {
            // Sorted by descending last-modified time: a file with lastModified 2000 comes before
            // one with 1000.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                // Other files in the folder are skipped, not removed.
                if (file.getName().matches(InvProductContainer.FILENAME_PATTERN_NEW))
                    productContainers.add(new InvProductContainer(file.getName()));
            }
        }
        adapter.setProductContainers(productContainers);
        adapter.notifyDataSetChanged();
    }

    private void showNewProductContainerDialog() {
        // The radio group of the shared dialog layout is made visible here, with DC checked
        // beforehand.
        View v = activity.getLayoutInflater().inflate(R.layout.alert_dialog_edit_text, null);
        EditText editText = v.findViewById(R.id.editText);
        RadioGroup radioProductContainerType = v.findViewById(R.id.radioProductContainerType);
        radioProductContainerType.setVisibility(View.VISIBLE);
        radioProductContainerType.check(R.id.radioDC);

        AlertDialog alert = new AlertDialog.Builder(activity)
                .setView(v)
                .setTitle(getString(R.string.ProductContainersNew))
                .setNegativeButton(getString(R.string.GeneralCancel), null)
                .setPositiveButton(getString(R.string.GeneralOk), null)
                .create();
        // The click is taken over once shown, so that an invalid name keeps the dialog open.
        alert.setOnShowListener(dialog -> alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(b -> {
            // The title is trimmed, so a name of only spaces counts as empty.
            String title = editText.getText().toString().trim();
            // "_" separates the parts of the file name.
            if (title.isEmpty() || title.contains("_")) {
                Util.showToastMessage(activity, getString(R.string.GeneralInvalidInput), Toast.LENGTH_SHORT);
                return;
            }
            alert.dismiss();
            int checked = radioProductContainerType.getCheckedRadioButtonId();
            // PAL maps to Packing and Inventory to Inventory; any other choice, DC included, maps
            // to Default. The enum is then turned into the type code stored on the container.
            ProductContainer.Types type = checked == R.id.radioPAL ? ProductContainer.Types.Packing
                    : checked == R.id.radioInventory ? ProductContainer.Types.Inventory : ProductContainer.Types.Default;
            createProductContainer(title, ProductContainerType.getCodeForType(type));
        }));
        alert.show();
    }

    /**
     * A container of the same name, day and type that exists already is opened as it is.
     */
    private void createProductContainer(String title, String typeCode) {
        // The container gets today's short date and NOT_EXPORTED; the type code is set before
        // getFilename is called in the next step.
        InvProductContainer productContainer = new InvProductContainer(title, Util.dateToShortDateString(new Date()), InvProductContainer.Status.NOT_EXPORTED);
        productContainer.productContainerTypeCode = typeCode;
        File file = new File(directory, productContainer.getFilename());
        try {
            // An existing file is left untouched, so its lines survive; a new one is written with
            // an empty details list.
            if (!file.exists())
                InvProductContainer.writeDetails(new ArrayList<>(), file);
        } catch (Exception ex) {
            Util.showSimpleAlert(activity, getString(R.string.GeneralError), ex.getMessage());
            return;
        }
        // The container opens only after its file exists; a write failure shows an alert instead.
        openProductContainer(productContainer);
    }

    private void openProductContainer(InvProductContainer productContainer) {
        Intent intent = new Intent(activity, ProductContainerDetailsActivity.class);
        // The container reaches the details screen as the "ProductContainer" extra.
        intent.putExtra("ProductContainer", productContainer);
        startActivity(intent);
    }

    private void exportCheckedItems() {
        if (adapter.getCheckedItemsCount() == 0) {
            Util.showToastMessage(activity, getString(R.string.ProductContainersNothingSelected), Toast.LENGTH_SHORT);
            return;
        }
        // If the adapter reports the checked containers as not exportable, nothing is sent.
        if (!adapter.areCheckedItemsExportable()) {
            Util.showSimpleAlert(activity, getString(R.string.GeneralWarning), getString(R.string.ProductContainersAlreadyExported));
            return;
        }
        // The chain starts at index 0, and each accepted container calls exportNext with the next
        // index.
        exportNext(adapter.getCheckedItems(), 0);
    }

    /**
     * Sends the containers one after the other; each one the service takes is renamed to its
     * exported file name. The first failure stops the rest.
     */
    private void exportNext(List<InvProductContainer> productContainers, int index) {
        // Past the last item, selection ends, the list is reread to show the new names, and a
        // confirmation appears. The count was checked before the chain started, so the list holds
        // at least one item.
        if (index == productContainers.size()) {
            setSelecting(false);
            loadProductContainers();
            Util.showToastMessage(activity, getString(R.string.ProductContainersExported), Toast.LENGTH_SHORT);
            return;
        }
        InvProductContainer productContainer = productContainers.get(index);
        List<InvProductContainerDetail> details;
        try {
            // Details are read from the file just before sending. A read failure stops the chain
            // with an alert; selection stays on, and containers sent earlier keep their exported
            // names.
            details = InvProductContainer.readDetails(directory, productContainer.getFilename());
        } catch (Exception ex) {
            Util.showSimpleAlert(activity, getString(R.string.GeneralError), ex.getMessage());
            return;
        }
        State.Instance.exportProductContainer(activity, productContainer, details, new OnRequestListener() {
            @Override
            public void onSuccessfulResponse(Object result, State.RequestType requestType) {
                DefaultResult r = (DefaultResult) result;
                // A nonzero ResultCode takes the same path as a transport error, with the
                // service's message.
                if (r.ResultCode != 0) {
                    onError(r.ResultMessage);
                    return;
                }
                // The current file is taken before the status changes, because the name built
                // after the change is the exported one that the file is renamed to.
                File file = new File(directory, productContainer.getFilename());
                productContainer.status = InvProductContainer.Status.EXPORTED;
                file.renameTo(new File(directory, productContainer.getFilename()));
                // The next request is sent from this callback, so containers go one at a time.
                // With 3 checked, indexes 0, 1 and 2 are sent in turn, and index 3 ends the chain.
                exportNext(productContainers, index + 1);
            }

            @Override
            public void onError(String errorMessage) {
                // Containers already accepted keep their new names and show as exported after the
                // reload; the failed one and those after it stay unexported.
                setSelecting(false);
                loadProductContainers();
                Util.showSimpleAlert(activity, getString(R.string.GeneralError), errorMessage);
            }
        });
    }

    private void deleteCheckedItems() {
        if (adapter.getCheckedItemsCount() == 0) {
            Util.showToastMessage(activity, getString(R.string.ProductContainersNothingSelected), Toast.LENGTH_SHORT);
            return;
        }
        // The warning text depends on what adapter.areCheckedItemsExported reports.
        String message = getString(adapter.areCheckedItemsExported() ? R.string.ProductContainersConfirmDelete : R.string.ProductContainersConfirmDeleteNotExported);
        Util.showYesNoAlert(activity, getString(R.string.GeneralWarning), message, (dialog, which) -> {
            // The adapter deletes the files itself. Selection ends whether or not that worked, and
            // the list is not reread from disk here.
            if (!adapter.deleteCheckedItems(directory))
                Util.showSimpleAlert(activity, getString(R.string.GeneralError), getString(R.string.ProductContainersDeleteError));
            setSelecting(false);
        }, null);
    }
}
