// Stand-in for the Midas payment SDK's purchase request (com.tencent.midas.api.request).
package com.tencent.midas.api.request;

public class APMidasGameRequest {
    public String offerId;
    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String pf;
    public String pfKey;
    public String zoneId;
    public String acctType;
    public String saveValue;
    public boolean isCanChange;
}
