/*
 * Carries store-level settings from the store setup response: receipt text, login and terminal
 * data, printer details, consent texts and feature switches. Every field has an initializer, so an
 * instance made through the implicit constructor reads these defaults for any value not filled in
 * afterwards. Only RTStartingDate and LotteryStartingDate start as null.
 */
package com.example.bbc.dataModels;

import java.io.Serializable;
import java.util.Date;

/**
 * Class mapped for the JSon result returned from "StoreSetup" web server response
 */

public class StoreSetup_Result implements Serializable {

    public String ReceiptHeader = "";
    public String ReceiptFooter = "";
    public String SecurityKey = "";
    public String CustomerNumber = "";
    public String LoginName = "";
    public String LoginPassword = "";
    public Boolean IsOpticalClient = false;
    public String ClientName = "";
    public Integer AdvanceRequiredValue = 0;
    public String AdvanceMessageLine1 = "";
    public String AdvanceMessageLine2 = "";
    public Boolean IsEditingProductsEnabled = true;
    public Boolean IsAddingNewUserEnabled = false;
    public Boolean PrintWorkOrderLabel = true;
    /**
     * The consent settings come as four groups of Requirements, ReportType and Description
     * strings, one group each for sensitive data, marketing notifications, marketing analysis and
     * third-party analysis.
     */
    public String AuthSensitiveDataRequirements = "";
    public String AuthMarketingNotificationsRequirements = "";
    public String AuthMarketingAnalysisRequirements = "";
    public String AuthThirdPartiesAnalysisRequirements = "";
    public String AuthSensitiveDataReportType = "";
    public String AuthMarketingNotificationsReportType = "";
    public String AuthMarketingAnalysisReportType = "";
    public String AuthThirdPartiesAnalysisReportType = "";
    public Boolean PosAllowModifyWorkOrder = false;
    public String PrinterEthernetIp = "";
    public String PrinterManufacturer = "";
    public String PrinterModel = "";
    public String TerminalId = "";
    public String TerminalIp = "";
    public String TerminalPort = "";
    public Boolean AssembleCanTakePhoto = true;
    public Integer WorkOrderGlassesMaxCount = 1;
    public Boolean UseGlassesVatOnComponents = true;
    public String WorkOrderDefaultState = "MAN";
    public String SMSProvider = "";
    public Boolean ECRMPrintPreviousPointsBalance = true;
    public String ECRMFidelityMessage = "";
    /**
     * Unlike most fields here, both date fields default to null, so a reader must handle an unset
     * date.
     */
    public Date RTStartingDate = null;
    public String AuthSensitiveDataDescription = "";
    public String AuthMarketingNotificationsDescription = "";
    public String AuthMarketingAnalysisDescription = "";
    public String AuthThirdPartiesAnalysisDescription = "";
    /**
     * Held as a String with default "N", unlike the Boolean switches around it.
     */
    public String PrivacySignedExternally = "N";
    public Boolean IsSearchContactOnHQEnabled = false;
    public Boolean IsLogisticWarehouse = false;
    public String DefaultPackingLocation = "";
    public Boolean IsLotManagementEnabled = false;
    public Boolean IsLotManagedAutomatically = false;
    public Integer DefaultLabelTypeId = 0;
    public Boolean AllowPrintLabels = true;
    public Boolean PosSalesContactRequired = false;
    public Boolean RequestOpenDayCash = true;
    public Date LotteryStartingDate = null;
    public Boolean IsEIDestinationCodeMandatory = false;
    public Boolean EnableContactsIsolation = false;
    public String PrinterBarcodeType = "";

}
