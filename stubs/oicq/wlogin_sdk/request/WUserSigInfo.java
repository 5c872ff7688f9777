// Stand-in for the wtlogin SDK's sign-in result (oicq.wlogin_sdk.request): the account and the domains whose keys are asked for.
package oicq.wlogin_sdk.request;

import java.util.ArrayList;
import java.util.List;

public class WUserSigInfo {
    public String uin;
    public List<String> _domains = new ArrayList<String>();
}
