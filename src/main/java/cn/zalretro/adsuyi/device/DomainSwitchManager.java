/*
 * Routes each outgoing SDK request to the primary, backup or fallback host of the service that
 * owns its host, and walks a fixed retry ladder of hosts when a request fails. Two alias-keyed
 * maps hold this state under one lock. The active map holds the services built from a usable
 * server config, or the code-defined services when there is none. The backup map always holds the
 * code-defined services and is where fallback hosts come from. A caller calls prepareRequest,
 * sends getFinalUrl, then calls retryWithNextDomain on failure until it returns null, or
 * applyRequestResult on success. reload and update rebuild the maps, and the three 503 methods act
 * on the service found under the CONFIG_URL host.
 */
package cn.zalretro.adsuyi.device;

import android.text.TextUtils;

import cn.zalretro.adsuyi.core.SdkSwitch;
import cn.zalretro.adsuyi.core.constant.SdkConstants;
import cn.zalretro.adsuyi.filter.AdPosConfig;
import cn.zalretro.adsuyi.filter.AdSourceConfig;
import cn.zalretro.adsuyi.filter.AdStrategyConfig;
import cn.zalretro.adsuyi.util.ADSuyiLogUtil;

import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Process-wide singleton. Every read or write of the two maps, and of the mutable fields of
 * ServiceDomains, happens inside synchronized(lock). A SwitchRequest belongs to the caller and is
 * changed only by the methods it is passed to.
 */
public class DomainSwitchManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile DomainSwitchManager instance;

    private final Object lock = new Object();
    private final Random random = new Random();

    /**
     * Maps a normalized alias host to its service. One ServiceDomains object is stored under each
     * of its aliases, so a state change made through one alias routes every alias of that service.
     * reload and update replace the whole map rather than editing its keys.
     */
    private Map<String, ServiceDomains> activeDomains = new HashMap<>();
    /**
     * Filled only by addService in buildDomainState, so it holds just the code-defined services,
     * keyed by their primary and backup hosts. With no server config these are the same objects as
     * in activeDomains, and with server config they are separate objects that prepareRequest never
     * reads.
     */
    private Map<String, ServiceDomains> backupDomains = new HashMap<>();

    private DomainSwitchManager() {
        // A null config fails isCacheUsable, so the instance starts with the code-defined domains
        // only.
        reload(null);
    }

    public static DomainSwitchManager getInstance() {
        if (instance == null) {
            synchronized (DomainSwitchManager.class) {
                if (instance == null) {
                    instance = new DomainSwitchManager();
                }
            }
        }
        return instance;
    }

    /**
     * Full rebuild that discards every runtime backup or fallback state. validateExpiry is true,
     * so a cached server config older than seven days is ignored and the code-defined domains are
     * used.
     */
    public void reload(AdPosConfig adPosConfig) {
        synchronized (lock) {
            DomainState state = buildDomainState(adPosConfig, true);
            activeDomains = state.services;
            backupDomains = state.backupServices;
            if (SdkSwitch.debug) {
                log("冷启动重置域名状态，是否使用服务端域名配置=" + state.fromServer
                        + "，当前状态=" + describeDomains(activeDomains));
            }
        }
    }

    /**
     * Unlike reload, this does not check cache age. When the config has no groups, it returns to
     * the code-defined domains and loses all failover state. Otherwise it merges per alias, so a
     * service already failed over under an unchanged config keeps its state.
     */
    public void update(AdPosConfig adPosConfig) {
        synchronized (lock) {
            if (!hasRemoteDomains(adPosConfig)) {
                DomainState state = buildDomainState(null, false);
                activeDomains = state.services;
                backupDomains = state.backupServices;
                if (SdkSwitch.debug) {
                    log("远程配置未下发可用 domainServices，切回代码内置域名，当前状态="
                            + describeDomains(activeDomains));
                }
                return;
            }
            DomainState state = buildDomainState(adPosConfig, false);
            Map<String, ServiceDomains> mergedServices = new HashMap<>();
            // Only aliases present in the new config survive, because the merged map is built from
            // state.services and not from the old map.
            for (Map.Entry<String, ServiceDomains> entry : state.services.entrySet()) {
                ServiceDomains currentService = activeDomains.get(entry.getKey());
                ServiceDomains newService = entry.getValue();
                // Keeping the old object carries over its state and its backup and fallback, which
                // applyRequestResult may have rewritten. Replacing it matters even for an
                // unchanged config, because buildServiceFromConfig chooses primary and backup by a
                // fresh weighted random draw.
                if (isSameDomainState(entry.getKey(), currentService, newService)) {
                    mergedServices.put(entry.getKey(), currentService);
                    if (SdkSwitch.debug) {
                        log("远程配置未变化，保留运行期故障切换状态，service="
                                + entry.getKey() + "，状态=" + describeService(currentService));
                    }
                } else {
                    mergedServices.put(entry.getKey(), newService);
                    if (SdkSwitch.debug) {
                        log("远程配置生效，更新域名状态，service="
                                + entry.getKey() + "，状态=" + describeService(newService));
                    }
                }
            }
            activeDomains = mergedServices;
            backupDomains = state.backupServices;
            if (SdkSwitch.debug) {
                log("远程域名配置更新完成，当前状态=" + describeDomains(activeDomains));
            }
        }
    }

    private boolean hasRemoteDomains(AdPosConfig adPosConfig) {
        return adPosConfig != null && adPosConfig.isLoaded() && adPosConfig.getGroups() != null
                && !adPosConfig.getGroups().isEmpty();
    }

    /**
     * True only when the config key matches, the old object is still indexed under this alias, and
     * the old service is off its main domain with the matching address present. A service on its
     * main domain therefore always gets the new object. For server services the key comes from
     * buildServerSummary, so any change to group name, aliases, or a source's host, platforms,
     * type, priority or weight counts as a change.
     */
    private boolean isSameDomainState(String alias, ServiceDomains currentService, ServiceDomains newService) {
        if (currentService == null || newService == null) {
            return false;
        }
        if (!TextUtils.equals(currentService.key, newService.key)) {
            return false;
        }
        if (currentService.aliases == null || !currentService.aliases.contains(alias)) {
            return false;
        }
        return (currentService.state == 1 && currentService.backup != null)
                || (currentService.state == 2 && currentService.fallback != null);
    }

    /**
     * Returns null when the URL is empty or unparseable, when its host matches no active alias,
     * when the chosen address has no host, or when the rewrite is empty. The stage follows the
     * service state. For example, a service in the fallback state gives stage 4 for an init URL
     * and stage 7 for any other URL.
     */
    public SwitchRequest prepareRequest(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            URL originalUrl = new URL(url);
            synchronized (lock) {
                ServiceDomains service = findServiceByUrl(originalUrl);
                if (service == null) {
                    return null;
                }
                // The original host is the alias that later calls use to find the service again in
                // activeDomains. If update drops this alias in the meantime, those calls do
                // nothing.
                String alias = normalizeHost(originalUrl.getHost());
                int urlType = getUrlType(originalUrl);
                DomainAddress target = pickActiveAddress(service);
                if (!isHostAvailable(target)) {
                    return null;
                }
                int stage = stageFor(service, urlType);
                // Depending on the address and the service source, applyScheme may keep the
                // target's scheme or take the protocol of the original URL.
                DomainAddress route = applyScheme(url, target, service.builtIn);
                String finalUrl = rewriteUrlHost(url, route);
                if (TextUtils.isEmpty(finalUrl)) {
                    return null;
                }
                // The rewrite is logged only when the URL actually changed or the service is off
                // its main domain, which keeps ordinary main-domain traffic out of the debug log.
                if (!TextUtils.equals(url, finalUrl) || service.state != 0) {
                    if (SdkSwitch.debug) {
                        log("请求发出前改写域名，alias=" + alias + "，阶段=" + describeStage(stage)
                                + "，来源=" + describeSource(service.builtIn)
                                + "，路由=" + describeDomain(route)
                                + "，原始URL=" + url + "，实际URL=" + finalUrl);
                    }
                }
                // The original URL is kept so that every retry rewrites from it and not from the
                // previous attempt's URL.
                return new SwitchRequest(url, finalUrl, alias, urlType, stage, service.builtIn, route);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only fallback attempts carry a backupDomain, because retryWithDomain sets it only for stages
     * 4 and 7. A success at any other stage leaves the service unchanged.
     */
    public void applyRequestResult(SwitchRequest request) {
        if (request == null) {
            return;
        }
        synchronized (lock) {
            ServiceDomains service = activeDomains.get(request.alias);
            if (service == null) {
                return;
            }
            // A stage 4 success promotes the code fallback to this service's backup and moves the
            // service to the backup state. Later requests then route to that host, and stageFor
            // reports stage 5 for them.
            if (request.stage == 4 && request.backupDomain != null) {
                service.backup = request.backupDomain;
                markBackupActive(service);
                if (SdkSwitch.debug) {
                    log("请求成功，初始化兜底域名写回为备用域名，alias=" + request.alias
                            + "，路由=" + describeDomain(request.backupDomain));
                }
                return;
            }
            // A stage 7 success stores the host as fallback and sets the fallback state. Later
            // monitor requests then start at stage 7, and init requests of the same service start
            // at stage 4.
            if (request.stage == 7 && request.backupDomain != null) {
                service.fallback = request.backupDomain;
                markFallbackActive(service);
                if (SdkSwitch.debug) {
                    log("请求成功，监控/上报兜底域名保持生效，alias=" + request.alias
                            + "，路由=" + describeDomain(request.backupDomain));
                }
            }
        }
    }

    /**
     * Only the state is reset, and backup and fallback stay in place, so a later switch can return
     * to them. This works on the config service, which may come from the backup map (see
     * findCurrentService).
     */
    public void resetToMainDomain() {
        synchronized (lock) {
            ServiceDomains service = findCurrentService();
            if (service != null && service.primary != null) {
                markMainActive(service);
                if (SdkSwitch.debug) {
                    log("初始化接口返回 503，先切回主域名再重试一次，service="
                            + service.name + "，路由=" + describeDomain(service.primary));
                }
            }
        }
    }

    /**
     * Tries the service's own backup first. With no backup host, it takes a code fallback from the
     * default service and excludes only this service's primary and backup hosts, since no request
     * supplies failed hosts. Returns true only when the state was changed.
     */
    public boolean switchToBackupDomain() {
        synchronized (lock) {
            ServiceDomains service = findCurrentService();
            if (service == null) {
                if (SdkSwitch.debug) {
                    log("初始化接口返回 503，准备切备用域名失败：初始化 service 状态为空");
                }
                return false;
            }
            if (!isHostAvailable(service.backup)) {
                DomainAddress fallback = pickFallbackDomain(service, (SwitchRequest) null);
                if (fallback == null) {
                    if (SdkSwitch.debug) {
                        log("初始化接口返回 503，准备切备用域名失败：没有可用备用/兜底域名，service="
                                + service.name);
                    }
                    return false;
                }
                service.fallback = fallback;
                markFallbackActive(service);
                if (SdkSwitch.debug) {
                    log("初始化接口返回 503，切到兜底域名，service="
                            + service.name + "，路由=" + describeDomain(fallback));
                }
                return true;
            }
            markBackupActive(service);
            if (SdkSwitch.debug) {
                log("初始化接口返回 503，切到备用域名，service="
                        + service.name + "，路由=" + describeDomain(service.backup));
            }
            return true;
        }
    }

    /**
     * Applies only to services whose builtIn flag is true, which are the server-built ones, and
     * not to a service already in the fallback state. The code-defined fallback is chosen as in
     * switchToBackupDomain.
     */
    public boolean switchToBuiltInDomain() {
        synchronized (lock) {
            ServiceDomains service = findCurrentService();
            if (service == null || !service.builtIn || service.state == 2) {
                if (SdkSwitch.debug) {
                    log("初始化接口返回 503，跳过内置兜底：当前状态不满足兜底条件，状态="
                            + describeService(service));
                }
                return false;
            }
            DomainAddress fallback = pickFallbackDomain(service, (SwitchRequest) null);
            if (fallback == null) {
                if (SdkSwitch.debug) {
                    log("初始化接口返回 503，切内置兜底失败：没有可用兜底域名，service="
                            + service.name);
                }
                return false;
            }
            service.fallback = fallback;
            markFallbackActive(service);
            if (SdkSwitch.debug) {
                log("初始化接口返回 503，切到代码内置兜底域名，service="
                        + service.name + "，路由=" + describeDomain(fallback));
            }
            return true;
        }
    }

    /**
     * Returns the URL for the next attempt and updates the request, or null to stop retrying. The
     * error check runs outside the lock because it reads only the request. The failed host is
     * recorded before a new host is picked, so this request never picks it again.
     */
    public String retryWithNextDomain(SwitchRequest request, int errorCode, String errorMsg) {
        if (request == null) {
            return null;
        }
        if (!shouldSwitchDomain(request, errorCode, errorMsg)) {
            if (SdkSwitch.debug) {
                log("请求失败，不触发域名切换，alias=" + request.alias
                        + "，阶段=" + describeStage(request.stage)
                        + "，错误码=" + errorCode + "，URL=" + request.finalUrl);
            }
            return null;
        }
        synchronized (lock) {
            ServiceDomains service = activeDomains.get(request.alias);
            if (service == null) {
                if (SdkSwitch.debug) {
                    log("请求失败，无法处理域名切换：找不到 alias 状态，alias=" + request.alias
                            + "，错误码=" + errorCode);
                }
                return null;
            }
            recordFailedDomain(request);
            if (SdkSwitch.debug) {
                log("请求失败，准备尝试域名切换，alias=" + request.alias
                        + "，阶段=" + describeStage(request.stage)
                        + "，错误码=" + errorCode
                        + "，已失败域名=" + request.failedHosts
                        + "，当前状态=" + describeService(service));
            }
            // urlType 1 is the init request and follows the init ladder. Every other request
            // follows the monitor ladder.
            if (request.urlType == 1) {
                return handleDnsFailure(service, request);
            }
            if (request.urlType == 2) {
                return handleMonitorFailure(service, request);
            }
            return null;
        }
    }

    /**
     * Error code -3001 triggers a switch for either request type. A 503 triggers one only for
     * non-init requests, and only when the message names UnknownHostException by full or simple
     * class name.
     */
    private boolean shouldSwitchDomain(SwitchRequest request, int errorCode, String errorMsg) {
        if (errorCode == -3001) {
            return true;
        }
        return request.urlType == 2 && errorCode == 503 && isUnknownHostError(errorMsg);
    }

    private boolean isUnknownHostError(String errorMsg) {
        return !TextUtils.isEmpty(errorMsg) && (errorMsg.contains(UnknownHostException.class.getName())
                || errorMsg.contains(UnknownHostException.class.getSimpleName()));
    }

    /**
     * Init ladder: stage 1 fails, then retry the same primary at stage 2. Stage 2 fails, then use
     * the backup at stage 3, or the code fallback when there is no backup host. Stage 3 fails,
     * then use the code fallback at stage 4. Any other stage, including 4 and 5, ends the retries.
     */
    private String handleDnsFailure(ServiceDomains service, SwitchRequest request) {
        if (request.stage == 1) {
            // backupDomain is null here, so a success on this second primary attempt leaves the
            // service state as it is.
            return retryWithDomain(request, 2, service.primary, null);
        }
        if (request.stage == 2) {
            if (isHostAvailable(service.backup)) {
                // The service switches to backup before the retry's outcome is known, so other
                // requests prepared from now on already go to the backup host.
                markBackupActive(service);
                return retryWithDomain(request, 3, service.backup, null);
            }
            return tryBuiltInFallback(service, request);
        }
        if (request.stage == 3) {
            return tryBuiltInFallback(service, request);
        }
        if (SdkSwitch.debug) {
            log("初始化接口 DNS 失败，不再重试，阶段=" + describeStage(request.stage)
                    + "，alias=" + request.alias);
        }
        return null;
    }

    /**
     * Monitor ladder: stage 1 moves to the backup at stage 6, unless there is no backup host or
     * its host already failed for this request, as when two sources share a host. Stage 5 or 6, or
     * that skipped case, moves to the code backup at stage 7, and stage 7 ends the retries.
     */
    private String handleMonitorFailure(ServiceDomains service, SwitchRequest request) {
        if (request.stage == 1) {
            DomainAddress backup = service.backup;
            if (!isHostAvailable(backup) || request.failedHosts.contains(backup.host)) {
                return tryMonitorBuiltInFallback(service, request);
            }
            markBackupActive(service);
            return retryWithDomain(request, 6, backup, null);
        }
        if (request.stage == 5 || request.stage == 6) {
            return tryMonitorBuiltInFallback(service, request);
        }
        if (SdkSwitch.debug) {
            log("监控/上报域名失败，不再重试，阶段=" + describeStage(request.stage)
                    + "，alias=" + request.alias);
        }
        return null;
    }

    /**
     * Only server-built services, whose builtIn flag is true, get a code fallback. A code-defined
     * service would only find itself in the backup map. The fallback is passed as backupDomain so
     * that a success is written back by applyRequestResult.
     */
    private String tryBuiltInFallback(ServiceDomains service, SwitchRequest request) {
        if (!service.builtIn || request.stage == 4) {
            if (SdkSwitch.debug) {
                log("初始化兜底跳过，alias=" + request.alias + "，阶段="
                        + describeStage(request.stage) + "，来源=" + describeSource(service.builtIn));
            }
            return null;
        }
        DomainAddress fallback = pickFallbackDomain(service, request);
        if (fallback == null) {
            if (SdkSwitch.debug) {
                log("初始化兜底跳过：没有可用代码内置域名，alias=" + request.alias
                        + "，已失败域名=" + request.failedHosts);
            }
            return null;
        }
        return retryWithDomain(request, 4, fallback, fallback);
    }

    /**
     * Unlike the init path, this offers only the code service's backup host and never its primary.
     */
    private String tryMonitorBuiltInFallback(ServiceDomains service, SwitchRequest request) {
        if (!service.builtIn || request.stage == 7) {
            if (SdkSwitch.debug) {
                log("监控/上报兜底跳过，alias=" + request.alias + "，阶段="
                        + describeStage(request.stage) + "，来源=" + describeSource(service.builtIn));
            }
            return null;
        }
        DomainAddress fallback = pickBuiltInBackup(request);
        if (fallback == null) {
            if (SdkSwitch.debug) {
                log("监控/上报兜底跳过：没有可用代码内置备用域名，alias=" + request.alias
                        + "，已失败域名=" + request.failedHosts);
            }
            return null;
        }
        return retryWithDomain(request, 7, fallback, fallback);
    }

    /**
     * The default service is the code service stored under the request alias, or under the
     * CONFIG_URL host when there is no request. A server service therefore has a fallback only
     * when its alias is also a code-defined host. If that service has no backup host, its primary
     * is returned without the exclusion check.
     */
    private DomainAddress pickFallbackDomain(ServiceDomains service, SwitchRequest request) {
        ServiceDomains defaultService = findServiceForRequest(request);
        if (defaultService == null) {
            return null;
        }
        if (!isHostAvailable(defaultService.backup)) {
            return isHostAvailable(defaultService.primary) ? defaultService.primary : null;
        }
        // Skip hosts that already failed or that the current service already uses
        Set<String> failedHosts = new HashSet<>();
        if (request != null && request.failedHosts != null) {
            failedHosts.addAll(request.failedHosts);
        }
        addExcluded(failedHosts, service.primary);
        addExcluded(failedHosts, service.backup);
        // Example: failed {a}, service hosts a and b, code hosts c and d. The result is c. If c
        // also failed, the result is d, and if both are excluded it is null.
        if (isHostAvailable(defaultService.primary) && !failedHosts.contains(defaultService.primary.host)) {
            return defaultService.primary;
        }
        if (isHostAvailable(defaultService.backup) && !failedHosts.contains(defaultService.backup.host)) {
            return defaultService.backup;
        }
        return null;
    }

    /**
     * The request is never null here, since only tryMonitorBuiltInFallback calls this. The result
     * is null when the alias has no code service, that service has no backup host, or the backup
     * host already failed.
     */
    private DomainAddress pickBuiltInBackup(SwitchRequest request) {
        ServiceDomains defaultService = findServiceForRequest(request);
        return pickBackup(defaultService, request.failedHosts);
    }

    private void addExcluded(Set<String> failedHosts, DomainAddress domain) {
        if (failedHosts != null && isHostAvailable(domain)) {
            failedHosts.add(domain.host);
        }
    }

    /**
     * A null exclusion set is treated as empty. The service's backup is returned unless its host
     * is excluded.
     */
    private DomainAddress pickBackup(ServiceDomains service, Set<String> excluded) {
        if (service == null || !isHostAvailable(service.backup)) {
            return null;
        }
        Set<String> failedHosts = excluded == null ? new HashSet<String>() : excluded;
        if (failedHosts.contains(service.backup.host)) {
            return null;
        }
        return service.backup;
    }

    /**
     * Looks only in the code-defined map, so fallback hosts always come from the code-defined
     * domains, never from server config.
     */
    private ServiceDomains findServiceForRequest(SwitchRequest request) {
        if (request == null) {
            return findDefaultService();
        }
        return backupDomains.get(request.alias);
    }

    private ServiceDomains findDefaultService() {
        return backupDomains.get(extractHostFromUrl(SdkConstants.CONFIG_URL));
    }

    /**
     * An address without a host falls back to the primary. For example, a service in the backup
     * state whose backup is null routes to its primary.
     */
    private DomainAddress pickActiveAddress(ServiceDomains service) {
        if (service.state == 2 && isHostAvailable(service.fallback)) {
            return service.fallback;
        }
        if (service.state == 1 && isHostAvailable(service.backup)) {
            return service.backup;
        }
        return service.primary;
    }

    /**
     * An init request prepared in the backup state gets stage 5, the same as a monitor request,
     * and the init ladder has no rung after stage 5.
     */
    private int stageFor(ServiceDomains service, int urlType) {
        if (service.state == STATE_FALLBACK) {
            return urlType == 1 ? 4 : 7;
        }
        if (service.state == STATE_BACKUP) {
            return 5;
        }
        return 1;
    }

    private void markBackupActive(ServiceDomains service) {
        service.state = STATE_BACKUP;
    }

    private void markFallbackActive(ServiceDomains service) {
        service.state = STATE_FALLBACK;
    }

    private void markMainActive(ServiceDomains service) {
        service.state = STATE_MAIN;
    }

    // Which domain of a service is currently in use
    private static final int STATE_MAIN = 0;
    private static final int STATE_BACKUP = 1;
    private static final int STATE_FALLBACK = 2;

    /**
     * The request is changed only after the rewrite succeeds, so a failed rewrite leaves it at its
     * old stage and route. Passing null for backupDomain at stages 2, 3 and 6 clears any earlier
     * value.
     */
    private String retryWithDomain(SwitchRequest request, int stage, DomainAddress route,
                                   DomainAddress backupDomain) {
        if (!isHostAvailable(route)) {
            return null;
        }
        DomainAddress realRoute = applyScheme(request.originalUrl, route, request.builtIn);
        String retryUrl = rewriteUrlHost(request.originalUrl, realRoute);
        if (TextUtils.isEmpty(retryUrl)) {
            return null;
        }
        // The next recordFailedDomain reads the route stored here, and the next ladder step reads
        // this stage, so all four fields must move together.
        request.stage = stage;
        request.route = realRoute;
        request.finalUrl = retryUrl;
        request.backupDomain = backupDomain;
        if (SdkSwitch.debug) {
            log("使用下一个域名重试，alias=" + request.alias
                    + "，阶段=" + describeStage(stage)
                    + "，路由=" + describeDomain(realRoute)
                    + "，重试URL=" + retryUrl);
        }
        return retryUrl;
    }

    /**
     * Prefers the host of the route actually used. It falls back to the host of the final URL, and
     * records nothing if that URL cannot be parsed.
     */
    private void recordFailedDomain(SwitchRequest request) {
        if (request.route != null && !TextUtils.isEmpty(request.route.host)) {
            request.failedHosts.add(request.route.host);
            return;
        }
        try {
            request.failedHosts.add(normalizeHost(new URL(request.finalUrl).getHost()));
        } catch (Exception ignored) {
        }
    }

    /**
     * Active map first, then the backup map. When server config is active and omits the config
     * host, the code service is returned from the backup map. Its state changes then do not affect
     * prepareRequest, which reads only the active map.
     */
    private ServiceDomains findCurrentService() {
        String alias = extractHostFromUrl(SdkConstants.CONFIG_URL);
        ServiceDomains service = activeDomains.get(alias);
        if (service == null) {
            service = backupDomains.get(alias);
        }
        return service;
    }

    /**
     * The two code-defined services are always built and placed in both maps as the same objects.
     * Server groups that fail buildServiceFromConfig are skipped, and later groups overwrite
     * earlier ones on a shared alias.
     */
    private DomainState buildDomainState(AdPosConfig adPosConfig, boolean validateExpiry) {
        DomainState state = new DomainState();
        addService(state, buildService(
                "ssp-sdk-config",
                SdkConstants.CONFIG_URL,
                "sdk.primary.example",
                SdkConstants.CONFIG_BACKUP_URL,
                "sdk.backup.example"));
        addService(state, buildService(
                "ssp-sdk-monitor",
                SdkConstants.MONITOR_URL,
                "monitor.primary.example",
                SdkConstants.MONITOR_BACKUP_URL,
                "monitor.backup.example"));
        if (!isCacheUsable(adPosConfig, validateExpiry)) {
            if (SdkSwitch.debug) {
                log("构建域名状态：使用代码内置域名，是否检查缓存过期=" + validateExpiry);
            }
            return state;
        }
        // Server services replace the active map only; built-in ones stay in the backup map
        state.services.clear();
        List<AdStrategyConfig> groups = adPosConfig.getGroups();
        for (int i = 0; i < groups.size(); i++) {
            ServiceDomains service = buildServiceFromConfig(groups.get(i));
            if (service == null) {
                if (SdkSwitch.debug) {
                    log("忽略无效的服务端域名 service，下标=" + i);
                }
                continue;
            }
            indexAliases(state.services, service);
            state.fromServer = true;
            if (SdkSwitch.debug) {
                log("构建服务端域名 service 成功，状态=" + describeService(service));
            }
        }
        return state;
    }

    /**
     * Requires a loaded config with at least one group. With validateExpiry, the age comes from
     * the load time, or from the expire time when the load time is zero or negative. A config
     * loaded eight days ago fails, as does one with no positive timestamp.
     */
    private boolean isCacheUsable(AdPosConfig adPosConfig, boolean validateExpiry) {
        if (adPosConfig == null || !adPosConfig.isLoaded() || adPosConfig.getGroups() == null
                || adPosConfig.getGroups().isEmpty()) {
            if (SdkSwitch.debug) {
                log("服务端域名配置不可用，是否检查缓存过期=" + validateExpiry);
            }
            return false;
        }
        if (!validateExpiry) {
            return true;
        }
        long loadTime = adPosConfig.getLoadTime();
        if (loadTime <= 0) {
            loadTime = adPosConfig.getExpireTime();
        }
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms. The 1000L makes the product a long.
        long expiryMs = 7 * 24 * 60 * 60 * 1000L;
        boolean usable = loadTime > 0 && System.currentTimeMillis() - loadTime <= expiryMs;
        if (!usable && SdkSwitch.debug) {
            log("服务端域名缓存已过期，更新时间=" + loadTime + "，当前时间=" + System.currentTimeMillis());
        }
        return usable;
    }

    /**
     * The literal hosts are used only when the constant yields no host. The backup scheme defaults
     * to the primary's scheme, and the primary's to https. Both hosts become aliases, so a request
     * to either host resolves to this service.
     */
    private ServiceDomains buildService(String alias, String primaryKey, String primaryDefaultHost,
                                        String backupKey, String backupDefaultHost) {
        String primaryScheme = getSchemeOf(primaryKey, "https");
        String primaryHost = extractHostFromUrl(primaryKey);
        if (TextUtils.isEmpty(primaryHost)) {
            primaryHost = primaryDefaultHost;
        }
        primaryHost = normalizeHost(primaryHost);
        String backupScheme = getSchemeOf(backupKey, primaryScheme);
        String backupHost = extractHostFromUrl(backupKey);
        if (TextUtils.isEmpty(backupHost)) {
            backupHost = backupDefaultHost;
        }
        backupHost = normalizeHost(backupHost);
        DomainAddress primary = new DomainAddress(primaryHost, primaryScheme);
        DomainAddress backup = TextUtils.isEmpty(backupHost) ? null
                : new DomainAddress(backupHost, backupScheme);
        return new ServiceDomains(alias, primary, backup, collectAliases(primary, backup), false,
                buildBuiltInKey(alias, primary, backup));
    }

    /**
     * The service takes its name from the group. Its aliases are the deduplicated hosts of the
     * group's position ids. Primary and backup are two weighted draws from one copied pool, so
     * they are different endpoints, and the backup is null when only one endpoint is enabled.
     */
    private ServiceDomains buildServiceFromConfig(AdStrategyConfig service) {
        if (service == null) {
            if (SdkSwitch.debug) {
                log("构建服务端域名状态失败：service 为空");
            }
            return null;
        }
        List<String> aliases = normalizeAliases(service.getPosIds());
        if (aliases.isEmpty()) {
            if (SdkSwitch.debug) {
                log("构建服务端域名状态失败：aliases 为空，service=" + service.getGroupName());
            }
            return null;
        }
        List<Endpoint> endpoints = buildEndpoints(service.getSources());
        if (endpoints.isEmpty()) {
            if (SdkSwitch.debug) {
                log("构建服务端域名状态失败：没有启用的 endpoint，aliases=" + aliases);
            }
            return null;
        }
        List<Endpoint> currentPool = new ArrayList<>(endpoints);
        DomainAddress primary = pickWeightedEndpoint(currentPool);
        if (primary == null) {
            if (SdkSwitch.debug) {
                log("构建服务端域名状态失败：没有可用主域名，aliases=" + aliases);
            }
            return null;
        }
        DomainAddress backup = pickWeightedEndpoint(currentPool);
        return new ServiceDomains(service.getGroupName(), primary, backup, aliases, true,
                buildServerSummary(service.getGroupName(), aliases, service));
    }

    /**
     * Each endpoint keeps its index in the source list, counting the entries skipped, for the
     * tie-break in pickLowestPriority.
     */
    private List<Endpoint> buildEndpoints(List<AdSourceConfig> sources) {
        List<Endpoint> endpoints = new ArrayList<>();
        if (sources == null || sources.isEmpty()) {
            return endpoints;
        }
        for (int i = 0; i < sources.size(); i++) {
            AdSourceConfig source = sources.get(i);
            if (source == null || !isSourceEnabled(source)) {
                continue;
            }
            String host = extractHost(source.getSourceKey());
            if (TextUtils.isEmpty(host)) {
                continue;
            }
            endpoints.add(new Endpoint(i, source, host));
        }
        return endpoints;
    }

    /**
     * An empty type means enabled. A trimmed, case-insensitive "enabled" is enabled, and every
     * other value, including "disabled", is not.
     */
    private boolean isSourceEnabled(AdSourceConfig source) {
        String type = source.getSourceType();
        if (TextUtils.isEmpty(type)) {
            return true;
        }
        String normalized = type.trim().toLowerCase(Locale.US);
        if ("disabled".equals(normalized)) {
            return false;
        }
        return "enabled".equals(normalized);
    }

    // Picks an endpoint by weight (or lowest priority if none is weighted) and removes it from the pool
    private DomainAddress pickWeightedEndpoint(List<Endpoint> endpoints) {
        if (endpoints == null || endpoints.isEmpty()) {
            return null;
        }
        // Example: weights 3, 0 and 5 give a total of 8. nextInt(8) from 0 to 2 picks the first
        // endpoint and 3 to 7 the third. The zero-weight endpoint is chosen only by priority, once
        // no weighted endpoint is left in the pool.
        List<Endpoint> weightedEndpoints = new ArrayList<>();
        int totalWeight = 0;
        for (int i = 0; i < endpoints.size(); i++) {
            Endpoint endpoint = endpoints.get(i);
            int weight = Math.max(0, endpoint.endpoint.getWeight());
            if (weight > 0) {
                weightedEndpoints.add(endpoint);
                totalWeight += weight;
            }
        }
        Endpoint selected;
        if (weightedEndpoints.isEmpty() || totalWeight <= 0) {
            selected = pickLowestPriority(endpoints);
        } else {
            int target = random.nextInt(totalWeight);
            int current = 0;
            selected = weightedEndpoints.get(0);
            for (int i = 0; i < weightedEndpoints.size(); i++) {
                Endpoint endpoint = weightedEndpoints.get(i);
                current += Math.max(0, endpoint.endpoint.getWeight());
                if (target < current) {
                    selected = endpoint;
                    break;
                }
            }
        }
        // Removing the pick from the caller's list is what makes the next call return a different
        // endpoint. The custom flag is true when the source lists no platforms, which lets
        // applyScheme take the original URL's protocol.
        endpoints.remove(selected);
        return new DomainAddress(selected.host,
                resolveScheme(selected.endpoint.getPlatformList(), getDefaultScheme()),
                isEmptyList(selected.endpoint.getPlatformList()));
    }

    /**
     * Lowest priority wins, and on equal priority the lower source index wins. Example: priorities
     * 2, 1 and 1 at indices 0, 1 and 2 select index 1.
     */
    private Endpoint pickLowestPriority(List<Endpoint> endpoints) {
        Endpoint selected = endpoints.get(0);
        for (int i = 1; i < endpoints.size(); i++) {
            Endpoint endpoint = endpoints.get(i);
            if (endpoint.endpoint.getPriority() < selected.endpoint.getPriority()
                    || (endpoint.endpoint.getPriority() == selected.endpoint.getPriority()
                    && endpoint.index < selected.index)) {
                selected = endpoint;
            }
        }
        return selected;
    }

    private String rewriteUrlHost(String url, DomainAddress route) {
        try {
            URL sourceUrl = new URL(url);
            return new URL(route.scheme, route.host, sourceUrl.getPort(), sourceUrl.getFile()).toString();
        } catch (Exception ignored) {
            return url;
        }
    }

    private boolean matchesHealthPath(URL url) {
        return TextUtils.equals(SdkConstants.INIT_PATH, url.getPath());
    }

    /**
     * Matching is an exact lookup of the normalized host, with no subdomain or suffix matching. A
     * null result means no switching state for this URL.
     */
    private ServiceDomains findServiceByUrl(URL originalUrl) {
        String host = normalizeHost(originalUrl.getHost());
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        ServiceDomains service = findServiceByHost(host);
        if (service != null) {
            return service;
        }
        if (hasBuiltInFallback() && SdkSwitch.debug) {
            log("请求Host未命中任何service的aliases，使用默认域名直发，不参与域名切换，Host="
                    + host + "，URL=" + originalUrl.toString());
        }
        return null;
    }

    /**
     * True when any active service has builtIn set, which happens only with server config. It only
     * controls whether the unmatched-host message is logged.
     */
    private boolean hasBuiltInFallback() {
        for (ServiceDomains service : activeDomains.values()) {
            if (service != null && service.builtIn) {
                return true;
            }
        }
        return false;
    }

    private ServiceDomains findServiceByHost(String host) {
        return activeDomains.get(host);
    }

    // 1 = init request, 2 = monitor/report request
    private int getUrlType(URL originalUrl) {
        return matchesHealthPath(originalUrl) ? 1 : 2;
    }

    /**
     * Stores the same object in both maps. This is why, without server config, a state change made
     * through the backup map also changes routing.
     */
    private void addService(DomainState state, ServiceDomains service) {
        if (service == null) {
            return;
        }
        indexAliases(state.services, service);
        indexAliases(state.backupServices, service);
    }

    /**
     * Empty aliases are skipped. put overwrites, so the last service indexed under an alias owns
     * it.
     */
    private void indexAliases(Map<String, ServiceDomains> target, ServiceDomains service) {
        if (target == null || service == null || service.aliases == null) {
            return;
        }
        for (int i = 0; i < service.aliases.size(); i++) {
            String alias = service.aliases.get(i);
            if (TextUtils.isEmpty(alias)) {
                continue;
            }
            target.put(alias, service);
        }
    }

    /**
     * Text that starts with either SdkConstants prefix is parsed as a URL. Otherwise it is cut at
     * the first '/' and then at the first ':', so "A.example:8080/v1" becomes "a.example".
     */
    private String extractHost(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String domain = value.trim();
        if (domain.startsWith(SdkConstants.HTTP_PREFIX) || domain.startsWith(SdkConstants.HTTPS_PREFIX)) {
            return normalizeHost(extractHostFromUrl(domain));
        }
        int slashIndex = domain.indexOf('/');
        if (slashIndex >= 0) {
            domain = domain.substring(0, slashIndex);
        }
        int colonIndex = domain.indexOf(':');
        if (colonIndex >= 0) {
            domain = domain.substring(0, colonIndex);
        }
        return normalizeHost(domain);
    }

    /**
     * Trims and lowercases with Locale.US, then removes one trailing dot, so "A.Example." and
     * "a.example" share a key. Empty input gives null.
     */
    private String normalizeHost(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String domain = value.trim().toLowerCase(Locale.US);
        if (domain.endsWith(".")) {
            return domain.substring(0, domain.length() - 1);
        }
        return domain;
    }

    private boolean isHostAvailable(DomainAddress domain) {
        return domain != null && !TextUtils.isEmpty(domain.host);
    }

    /**
     * Example with default https: ["http"] gives http, ["http", "https"] gives https, and ["ftp"]
     * or an empty list gives https. With default http, the result is http whenever the list
     * contains http.
     */
    private String resolveScheme(List<String> platformList, String fallback) {
        String defaultScheme = normalizeScheme(fallback, "https");
        if (platformList == null || platformList.isEmpty()) {
            return defaultScheme;
        }
        boolean hasHttp = false;
        boolean hasHttps = false;
        boolean containsDefault = false;
        for (int i = 0; i < platformList.size(); i++) {
            String platform = normalizeScheme(platformList.get(i), null);
            if ("https".equals(platform)) {
                hasHttps = true;
            }
            if ("http".equals(platform)) {
                hasHttp = true;
            }
            if (TextUtils.equals(defaultScheme, platform)) {
                containsDefault = true;
            }
        }
        if ("http".equals(defaultScheme) && hasHttp) {
            return "http";
        }
        if (hasHttps) {
            return "https";
        }
        if (containsDefault) {
            return defaultScheme;
        }
        return hasHttp ? "http" : defaultScheme;
    }

    private boolean isEmptyList(List<String> values) {
        return values == null || values.isEmpty();
    }

    /**
     * A custom server endpoint keeps its host but takes the original URL's protocol when that is
     * http or https. Other server addresses are used as they are. A code address takes the
     * original protocol only when its host equals the original host.
     */
    private DomainAddress applyScheme(String url, DomainAddress domain, boolean builtIn) {
        if (domain == null) {
            return domain;
        }
        try {
            URL originalUrl = new URL(url);
            if (domain.custom) {
                return new DomainAddress(domain.host, normalizeScheme(originalUrl.getProtocol(), domain.scheme));
            }
            if (builtIn) {
                return domain;
            }
            String originalHost = normalizeHost(originalUrl.getHost());
            if (TextUtils.equals(domain.host, originalHost)) {
                return new DomainAddress(originalHost, normalizeScheme(originalUrl.getProtocol(), domain.scheme));
            }
            return domain;
        } catch (Exception e) {
            return domain;
        }
    }

    private String normalizeScheme(String value, String fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        String scheme = value.replace("://", "").trim().toLowerCase(Locale.US);
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return scheme;
        }
        return fallback;
    }

    private String getDefaultScheme() {
        return normalizeScheme(SdkConstants.DEFAULT_SCHEME, "https");
    }

    private String extractHostFromUrl(String url) {
        try {
            return normalizeHost(new URL(url).getHost());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An unparseable URL falls back to the normalized fallback, or to https.
     */
    private String getSchemeOf(String url, String fallback) {
        try {
            return normalizeScheme(new URL(url).getProtocol(), fallback);
        } catch (Exception e) {
            return normalizeScheme(fallback, "https");
        }
    }

    private String buildBuiltInKey(String alias, DomainAddress primary, DomainAddress backup) {
        return "builtIn|" + alias + "|" + describeDomain(primary) + "|" + describeDomain(backup);
    }

    private List<String> collectAliases(DomainAddress primary, DomainAddress backup) {
        List<String> aliases = new ArrayList<>();
        addAlias(aliases, primary);
        addAlias(aliases, backup);
        return aliases;
    }

    private void addAlias(List<String> aliases, DomainAddress domain) {
        if (domain == null || TextUtils.isEmpty(domain.host)) {
            return;
        }
        if (!aliases.contains(domain.host)) {
            aliases.add(domain.host);
        }
    }

    private List<String> normalizeAliases(List<String> posIds) {
        List<String> aliases = new ArrayList<>();
        if (posIds == null || posIds.isEmpty()) {
            return aliases;
        }
        for (int i = 0; i < posIds.size(); i++) {
            String alias = extractHost(posIds.get(i));
            if (TextUtils.isEmpty(alias) || aliases.contains(alias)) {
                continue;
            }
            aliases.add(alias);
        }
        return aliases;
    }

    /**
     * Includes every non-null source, enabled or not, so toggling a source's type also changes the
     * key compared in isSameDomainState.
     */
    private String buildServerSummary(String groupName, List<String> aliases, AdStrategyConfig service) {
        StringBuilder builder = new StringBuilder("server");
        builder.append("|").append(groupName);
        builder.append("|aliases=").append(joinList(aliases));
        List<AdSourceConfig> sources = service.getSources();
        if (sources != null) {
            for (int i = 0; i < sources.size(); i++) {
                AdSourceConfig source = sources.get(i);
                if (source == null) {
                    continue;
                }
                builder.append("|")
                        .append(i).append(",")
                        .append(extractHost(source.getSourceKey())).append(",")
                        .append(joinList(source.getPlatformList())).append(",")
                        .append(source.getSourceType()).append(",")
                        .append(source.getPriority()).append(",")
                        .append(source.getWeight());
            }
        }
        return builder.toString();
    }

    private String describeDomain(DomainAddress domain) {
        if (domain == null) {
            return "";
        }
        return domain.scheme + "://" + domain.host;
    }

    private String joinList(List<String> values) {
        if (values == null || values.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(values.get(i));
        }
        return builder.toString();
    }

    private void log(String message) {
        ADSuyiLogUtil.d("DomainSwitchManager", "[DomainSwitch] " + message);
    }

    private String describeDomains(Map<String, ServiceDomains> domains) {
        if (domains == null || domains.isEmpty()) {
            return "{}";
        }
        StringBuilder builder = new StringBuilder("{");
        int index = 0;
        for (Map.Entry<String, ServiceDomains> entry : domains.entrySet()) {
            if (index > 0) {
                builder.append("; ");
            }
            builder.append(entry.getKey()).append("=").append(describeService(entry.getValue()));
            index++;
        }
        return builder.append("}").toString();
    }

    private String describeService(ServiceDomains service) {
        if (service == null) {
            return "null";
        }
        return "{service=" + service.name
                + "，状态=" + describeRole(service.state)
                + "，来源=" + describeSource(service.builtIn)
                + "，主域名=" + describeDomain(service.primary)
                + "，备用域名=" + describeDomain(service.backup)
                + "，兜底域名=" + describeDomain(service.fallback) + "}";
    }

    /**
     * Stage 1 is a request on the main domain. Stages 2 to 4 are the init ladder, 5 is any request
     * made while the service is in the backup state, and 6 and 7 are the monitor ladder.
     */
    private String describeStage(int stage) {
        switch (stage) {
            case 1:
                return "主域名请求";
            case 2:
                return "初始化主域名重试";
            case 3:
                return "初始化备用域名请求";
            case 4:
                return "初始化兜底域名请求";
            case 5:
                return "备用域名请求";
            case 6:
                return "监控/上报备用域名重试";
            case 7:
                return "监控/上报兜底域名请求";
            default:
                return String.valueOf(stage);
        }
    }

    /**
     * true gives the server-config label and false the code-defined label, matching
     * buildServiceFromConfig passing true and buildService passing false.
     */
    private String describeSource(boolean builtIn) {
        return builtIn ? "服务端配置" : "代码内置";
    }

    private String describeRole(int state) {
        if (state == STATE_BACKUP) {
            return "备用域名";
        }
        if (state == STATE_FALLBACK) {
            return "兜底域名";
        }
        return "主域名";
    }

    /**
     * One service: a fixed primary, a backup that stage 4 successes can replace, and a fallback
     * set only at runtime. Its state selects which of the three prepareRequest routes to.
     */
    private static class ServiceDomains {
        private final String name;
        private final DomainAddress primary;
        private DomainAddress backup;
        private DomainAddress fallback;
        private final List<String> aliases;
        private final boolean builtIn;
        private final String key;
        private int state = STATE_MAIN;

        private ServiceDomains(String name, DomainAddress primary, DomainAddress backup,
                               List<String> aliases, boolean builtIn, String key) {
            this.name = name;
            this.primary = primary;
            this.backup = backup;
            this.aliases = aliases;
            this.builtIn = builtIn;
            this.key = key;
        }
    }

    private static class DomainState {
        private final Map<String, ServiceDomains> services = new HashMap<>();
        private final Map<String, ServiceDomains> backupServices = new HashMap<>();
        /**
         * Set once at least one server group was built. It is only logged.
         */
        private boolean fromServer;
    }

    /**
     * A host and scheme pair. Only server endpoints with an empty platform list are custom.
     */
    private static class DomainAddress {
        private final String host;
        private final String scheme;
        private final boolean custom;

        private DomainAddress(String host, String scheme) {
            this(host, scheme, false);
        }

        private DomainAddress(String host, String scheme, boolean custom) {
            this.host = host;
            this.scheme = scheme;
            this.custom = custom;
        }
    }

    /**
     * An enabled source with its parsed host and its position in the original source list.
     */
    private static class Endpoint {
        private final int index;
        private final AdSourceConfig endpoint;
        private final String host;

        private Endpoint(int index, AdSourceConfig endpoint, String host) {
            this.index = index;
            this.endpoint = endpoint;
            this.host = host;
        }
    }

    /**
     * Per-request switching state, created by prepareRequest and advanced in place by
     * retryWithDomain. One instance should follow one logical request through all its retries.
     */
    public static class SwitchRequest {
        private final String originalUrl;
        private final String alias;
        private final int urlType;
        private final boolean builtIn;
        /**
         * Collects every host this request has failed on. It is never cleared, so a host is never
         * tried twice within one request.
         */
        private final Set<String> failedHosts = new HashSet<>();
        private String finalUrl;
        private int stage;
        private DomainAddress route;
        private DomainAddress backupDomain;

        private SwitchRequest(String originalUrl, String finalUrl, String alias, int urlType, int stage,
                              boolean builtIn, DomainAddress route) {
            this.originalUrl = originalUrl;
            this.finalUrl = finalUrl;
            this.alias = alias;
            this.urlType = urlType;
            this.stage = stage;
            this.builtIn = builtIn;
            this.route = route;
        }

        /**
         * The URL to send for the current attempt. It changes after each successful
         * retryWithNextDomain.
         */
        public String getFinalUrl() {
            return finalUrl;
        }
    }
}
