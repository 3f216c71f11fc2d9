package com.evrevex.mobileagent.net.entity;

import com.evrevex.mobileagent.io.model.ClientInfo;

import java.util.List;

/**
 * Checks whether a mobile number can join the application's package offer (CheckPackageOfferInteractor's
 * check, built by OrderLoadTask): the region, the number, the application's account or the
 * subscriber of a new one, and the accounts the offer may take. Written from its callers; the
 * path follows the neighbouring api/mobile requests. The request itself is the JSON body.
 */
public class CheckPackageOfferRequest extends JsonRequest<CheckPackageOfferRequest.Response> {

    private String regionRequest;
    private String mobileNum;
    private boolean newAccount;
    private String existingAccount;
    private String existingAccountUuid;
    private List<String> accountsOffer;
    private List<String> accountsOfferUuid;
    private String firstName;
    private String lastName;
    private String middleName;

    public CheckPackageOfferRequest() {
        super(Response.class, "api/mobile/check.package.offer");
    }

    public void setRegionRequest(String regionRequest) { this.regionRequest = regionRequest; }
    public void setMobileNum(String mobileNum) { this.mobileNum = mobileNum; }
    public void setNewAccount(boolean newAccount) { this.newAccount = newAccount; }
    public void setExistingAccount(String existingAccount) { this.existingAccount = existingAccount; }
    public void setExistingAccountUuid(String existingAccountUuid) { this.existingAccountUuid = existingAccountUuid; }
    public void setAccountsOffer(List<String> accountsOffer) { this.accountsOffer = accountsOffer; }
    public void setAccountsOfferUuid(List<String> accountsOfferUuid) { this.accountsOfferUuid = accountsOfferUuid; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public void setMiddleName(String middleName) { this.middleName = middleName; }

    /** The answer: whether the package is available, whether the names match, a message and the client. */
    public static class Data {
        private boolean packageAvailable;
        private boolean equalsFio;
        private String message;
        private ClientInfo clientInfo;

        public boolean isPackageAvailable() { return packageAvailable; }
        public void setPackageAvailable(boolean packageAvailable) { this.packageAvailable = packageAvailable; }
        public boolean isEqualsFio() { return equalsFio; }
        public void setEqualsFio(boolean equalsFio) { this.equalsFio = equalsFio; }
        public String getMessage() { return message; }
        public void setMessage(String message) { this.message = message; }
        public ClientInfo getClientInfo() { return clientInfo; }
        public void setClientInfo(ClientInfo clientInfo) { this.clientInfo = clientInfo; }
    }

    public static class Response extends JsonResponse<Data> {
    }
}
