// Stands in for the host: the server's configuration settings and the deployed services.
package com.bea.wli.config;

import com.bea.wli.config.importexport.EnvValueMetadata;
import com.bea.wli.sb.transports.ALSBTransportManager;

import java.util.ArrayList;
import java.util.List;

public class ConfigService {
    private static boolean _admin = false;
    private static String _serverName = "AdminServer";
    private static String[] _clusterServers = new String[0];
    private static final List<EnvValueMetadata> _envValueMetadata = new ArrayList<EnvValueMetadata>();

    /** Settings: this server's name, whether it is the admin server, and the managed servers of its cluster (none: no cluster). */
    public static void setServer(String serverName, boolean admin, String... clusterServers) {
        _serverName = serverName;
        _admin = admin;
        _clusterServers = clusterServers;
    }

    public static boolean isAdmin() {
        return _admin;
    }

    public static boolean clusterExists() {
        return _clusterServers.length > 0;
    }

    public static String getServerName() {
        return _serverName;
    }

    public static String[] getManagedServerNamesInCluster() {
        return _clusterServers.clone();
    }

    public static synchronized void registerEnvValueMetadata(EnvValueMetadata metadata) {
        _envValueMetadata.add(metadata);
    }

    public static synchronized List<EnvValueMetadata> getEnvValueMetadata() {
        return new ArrayList<EnvValueMetadata>(_envValueMetadata);
    }

    public static ComponentType getComponentType(String typeId) {
        return new ComponentType(typeId);
    }

    /** The deployed resources of one type. */
    public static class ComponentType {
        private final String _typeId;

        ComponentType(String typeId) {
            _typeId = typeId;
        }

        /** The refs of this type whose endpoint URI ("proxyuri") equals the value, in a new list. */
        public List<Ref> searchInstanceIds(String property, String value) {
            return ALSBTransportManager.getInstance().searchServices(_typeId, value);
        }
    }
}
