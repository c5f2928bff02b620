/*
 * Keeps, for each backend service, the list of host base URLs its RPC requests can go to, starting
 * from built-in primary and backup pairs. One shared instance comes from getInstance.
 * applyServerInfos overwrites individual lists from a BczSystemInfos response, and hostsForPath
 * picks the list for a request path. Updates swap in whole new arrays rather than editing existing
 * ones, so a caller keeps whatever array was current when it asked.
 */
package com.cyvofen.client.business.thrift;

import com.cyvofen.client.business.util.CollectionUtils;
import com.cyvofen.online.bcz_system_api.BczSystemInfos;

import java.util.List;
import java.util.Map;

public final class DnsConfig {
  /**
   * Built-in default host lists, most holding a primary and a backup URL. Each instance field
   * below starts out referencing one of these same array objects, so defaults are shared until
   * applyServerInfos replaces a field.
   */
  public static final String[] apiHosts = new String[] {
      "http://www.service.example",
      "http://service-backup.example"
  };

  public static final String[] conanHosts = new String[] {
      "http://conan.service.example"
  };

  public static final String[] notifyHosts = new String[] {
      "http://notify.service.example",
      "http://notify.service-backup.example"
  };

  public static final String[] passportHosts = new String[] {
      "http://passport.service.example",
      "http://passport.service-backup.example"
  };

  public static final String[] learnHosts = new String[] {
      "http://learn.service.example",
      "http://learn.service-backup.example"
  };

  public static final String[] assistantHosts = new String[] {
      "http://assistant.service.example",
      "http://assistant.service-backup.example"
  };

  public static final String[] systemHosts = new String[] {
      "http://system.service.example",
      "http://system.service-backup.example"
  };

  public static final String[] advertiseHosts = new String[] {
      "http://advertise.service.example",
      "http://advertise.service-backup.example"
  };

  public static final String[] resourceHosts = new String[] {
      "http://resource.service.example",
      "http://resource.service-backup.example"
  };

  public static final String[] pkHosts = new String[] {
      "http://pk.service.example",
      "http://pk.service-backup.example"
  };

  public static final String[] emptyHosts = new String[] {
      "",
      ""
  };

  /**
   * Set on the first call to getInstance and never reset afterwards.
   */
  private static DnsConfig instance = null;

  /**
   * Current host list per service. dataDns is filled from result.data_dns, while the others come
   * from keyed entries in result.other_dns.
   */
  private String[] dataDns = apiHosts;
  private String[] conanDns = conanHosts;
  private String[] notifyDns = notifyHosts;
  private String[] passportDns = passportHosts;
  private String[] learnDns = learnHosts;
  private String[] assistantDns = assistantHosts;
  private String[] bczSystemDns = systemHosts;
  private String[] advertiseDns = advertiseHosts;
  private String[] resourceDns = resourceHosts;
  private String[] pkDns = pkHosts;
  private String[] heroDns = emptyHosts;

  /**
   * The first null check skips locking once the instance exists. The second check, inside the
   * class lock, keeps two threads that both saw null from each constructing one.
   */
  public static DnsConfig getInstance() {
    if (instance == null) {
      synchronized (DnsConfig.class) {
        if (instance == null) {
          instance = new DnsConfig();
        }
      }
    }

    return instance;
  }

  private DnsConfig() {
  }

  /**
   * A null result, a null other_dns map, a missing key or an empty list each leave that service's
   * previous list in place. For example, other_dns of {"pk": ["a", "b"]} sets only pkDns to a new
   * two-element array and leaves the other nine lists untouched.
   */
  public void applyServerInfos(BczSystemInfos result) {
    if (result != null) {
      if (!CollectionUtils.isEmpty(result.data_dns)) {
        // toArray copies the server list into a fresh array, so later changes to the response's
        // list don't alter the stored hosts.
        dataDns = result.data_dns.toArray(new String[result.data_dns.size()]);
      }

      Map<String, List<String>> other_dns = result.other_dns;
      if (other_dns != null) {
        List<String> conandns = other_dns.get("conan");
        if (!CollectionUtils.isEmpty(conandns)) {
          conanDns = conandns.toArray(new String[conandns.size()]);
        }

        List<String> notifydns = other_dns.get("notify");
        if (!CollectionUtils.isEmpty(notifydns)) {
          notifyDns = notifydns.toArray(new String[notifydns.size()]);
        }

        List<String> passportdns = other_dns.get("passport");
        if (!CollectionUtils.isEmpty(passportdns)) {
          passportDns = passportdns.toArray(new String[passportdns.size()]);
        }

        List<String> learndns = other_dns.get("learn");
        if (!CollectionUtils.isEmpty(learndns)) {
          learnDns = learndns.toArray(new String[learndns.size()]);
        }

        List<String> assistantdns = other_dns.get("assistant");
        if (!CollectionUtils.isEmpty(assistantdns)) {
          assistantDns = assistantdns.toArray(new String[assistantdns.size()]);
        }

        // The map key here is "bcz_system", which feeds the list returned for "/rpc/bcz_system".
        List<String> bczSystemdns = other_dns.get("bcz_system");
        if (!CollectionUtils.isEmpty(bczSystemdns)) {
          bczSystemDns = bczSystemdns.toArray(new String[bczSystemdns.size()]);
        }

        List<String> advertise_dns = other_dns.get("advertise");
        if (!CollectionUtils.isEmpty(advertise_dns)) {
          advertiseDns = advertise_dns.toArray(new String[advertise_dns.size()]);
        }

        List<String> resource_dns = other_dns.get("resource");
        if (!CollectionUtils.isEmpty(resource_dns)) {
          resourceDns = resource_dns.toArray(new String[resource_dns.size()]);
        }

        List<String> pk_dns = other_dns.get("pk");
        if (!CollectionUtils.isEmpty(pk_dns)) {
          pkDns = pk_dns.toArray(new String[pk_dns.size()]);
        }

        // heroDns keeps its emptyHosts default unless the server supplies a non-empty "hero" list.
        List<String> hero_dns = other_dns.get("hero");
        if (!CollectionUtils.isEmpty(hero_dns)) {
          heroDns = hero_dns.toArray(new String[hero_dns.size()]);
        }
      }

    }
  }

  /**
   * Returns the stored array itself, not a copy, so callers should treat it as read-only.
   */
  public String[] hostsForPath(String path) {
    String[] ret = null;
    // A switch on a null String throws NullPointerException, so a null path is sent straight to
    // the null return instead.
    if (path != null) {
      switch (path) {
        // These five paths all share the general data hosts.
        case "/rpc/users":
        case "/rpc/words":
        case "/rpc/fights":
        case "/rpc/studys":
        case "/rpc/socials":
          ret = dataDns;
          break;
        case "/rpc/stats":
          ret = conanDns;
          break;
        case "/rpc/notify":
          ret = notifyDns;
          break;
        case "/rpc/unified_user_service":
          ret = passportDns;
          break;
        case "/rpc/user_study":
          ret = learnDns;
          break;
        case "/rpc/assistant":
          ret = assistantDns;
          break;
        case "/rpc/bcz_system":
          ret = bczSystemDns;
          break;
        case "":
          ret = advertiseDns;
          break;
        case "/rpc/pk":
          ret = pkDns;
          break;
        case "/rpc/resource_api":
          ret = resourceDns;
          break;
        case "/rpc/hero_api":
          ret = heroDns;
          break;
      }
    }

    // Null for a null path or any path not listed above.
    return ret;
  }
}
