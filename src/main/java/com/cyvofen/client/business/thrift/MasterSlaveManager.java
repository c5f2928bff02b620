/*
 * Maps RPC paths to lists of service hosts, starting from built-in defaults that a server check-in
 * response can replace. One shared instance holds five arrays: getMasterSlave picks one by exact
 * path, and updateMasterSalve swaps in arrays from the response. Callers receive the stored array
 * itself, so any change they make to it shows up in later lookups.
 */
package com.cyvofen.client.business.thrift;

import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.online.bs_users.BBCheckInfoV3;

import java.util.List;
import java.util.Map;

public final class MasterSlaveManager {

    public static final String[] DEFAULT_OLD_SERVICE_URLS = {"http://www.app.example", "http://app-mirror.example"};
    public static final String[] DEFAULT_STATS_SERVICE_URLS = {"http://conan.app.example", };
    public static final String[] DEFAULT_NOTIFY_SERVICE_URLS = {"http://notify.app.example", "http://notify.app-mirror.example"};
    public static final String[] DEFAULT_UNIFIED_USER_SERVICE_URLS = {"http://passport.app.example", "http://passport.app-mirror.example"};
    public static final String[] DEFAULT_USER_STUDY_SERVICE_URLS = {"http://learn.app.example", "http://learn.app-mirror.example"};

    /**
     * Created lazily on the first getInstance call, and the private constructor leaves getInstance
     * as the only place an instance is made.
     */
    private static MasterSlaveManager sInstance;

    public static MasterSlaveManager getInstance() {
        if (sInstance == null) {
            synchronized (MasterSlaveManager.class) {
                if (sInstance == null) {
                    sInstance = new MasterSlaveManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each field starts as the matching default array, and this class later replaces the whole
     * array rather than editing it in place.
     */
    private String[] oldServiceUrls = DEFAULT_OLD_SERVICE_URLS;
    private String[] statsServiceUrls = DEFAULT_STATS_SERVICE_URLS;
    private String[] notifyServiceUrls = DEFAULT_NOTIFY_SERVICE_URLS;
    private String[] unifiedUserServiceUrls = DEFAULT_UNIFIED_USER_SERVICE_URLS;
    private String[] userStudyServiceUrls = DEFAULT_USER_STUDY_SERVICE_URLS;

    private MasterSlaveManager() {
    }

    /**
     * Returns null for a null path or for any path not listed. Matching is exact, so a trailing
     * slash or a change of case will not match, and the five older RPC paths all share one host
     * list.
     */
    public String[] getMasterSlave(String path) {
        String[] masterSlaves = null;

        if (path != null) {
            switch (path) {

                case "/rpc/users":
                case "/rpc/words":
                case "/rpc/fights":
                case "/rpc/studys":
                case "/rpc/socials":
                    masterSlaves = oldServiceUrls;
                    break;

                case "/rpc/stats":
                    masterSlaves = statsServiceUrls;
                    break;

                case "/rpc/notify":
                    masterSlaves = notifyServiceUrls;
                    break;

                case "/rpc/unified_user_service":
                    masterSlaves = unifiedUserServiceUrls;
                    break;

                case "/rpc/user_study":
                    masterSlaves = userStudyServiceUrls;
                    break;
            }

        }

        return masterSlaves;
    }

    /**
     * Each list is applied only when it is present and non-empty, so a partial response keeps the
     * earlier hosts for everything it leaves out, and a null checkInfo changes nothing. In
     * other_dns, conan feeds stats, notify feeds notify, passport feeds the unified user service
     * and learn feeds user study.
     */
    public void updateMasterSalve(BBCheckInfoV3 checkInfo) {
        if (checkInfo != null) {
            if (!CollectionUtils.isEmpty(checkInfo.data_dns)) {
                // Copying into a new array keeps later changes to the response list out of the
                // stored hosts.
                oldServiceUrls = checkInfo.data_dns.toArray(new String[checkInfo.data_dns.size()]);
            }

            Map<String, List<String>> otherDns = checkInfo.other_dns;
            if (otherDns != null) {
                List<String> statsServiceList = otherDns.get("conan");
                if (!CollectionUtils.isEmpty(statsServiceList)) {
                    statsServiceUrls = statsServiceList.toArray(new String[statsServiceList.size()]);
                }

                List<String> notifyServiceList = otherDns.get("notify");
                if (!CollectionUtils.isEmpty(notifyServiceList)) {
                    notifyServiceUrls = notifyServiceList.toArray(new String[notifyServiceList.size()]);
                }

                List<String> passportServiceList = otherDns.get("passport");
                if (!CollectionUtils.isEmpty(passportServiceList)) {
                    unifiedUserServiceUrls = passportServiceList.toArray(new String[passportServiceList.size()]);
                }

                List<String> learnServiceList = otherDns.get("learn");
                if (!CollectionUtils.isEmpty(learnServiceList)) {
                    userStudyServiceUrls = learnServiceList.toArray(new String[learnServiceList.size()]);
                }
            }
        }
    }

}
