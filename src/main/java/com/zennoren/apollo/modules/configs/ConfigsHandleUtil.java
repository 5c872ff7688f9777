/*
 * Builds a VersionControlInfo from a config's UTF-8 value and returns it only when the key is
 * "versioninfo", the type is 1, validFlag is not 3 and that info reports a newer version; every
 * other case, including a null config, yields null.
 */
package com.zennoren.apollo.modules.configs;

import com.zennoren.apollo.business.configs.ApolloConfigInfo;
import com.zennoren.apollo.modules.configs.version.VersionControlInfo;

public class ConfigsHandleUtil {
    /**
     * 对config 的value进行执行与解析
     */
    public static Object executeConfig(ApolloConfigInfo config) {
        if (config != null && config.validFlag == 3)
            return null;

        if (config != null) {
            String key = config.key;
            if ("versioninfo".equals(key) && config.type == 1) {
                String info = config.value.utf8();
                VersionControlInfo versionControlInfo = new VersionControlInfo(info);
                if (versionControlInfo.isNewVersionAvaliable())
                    return versionControlInfo;
            }
        }
        return null;
    }
}
