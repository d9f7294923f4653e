/*
 * Serves as the base for a polling transport provider: it keeps the endpoints that subclasses
 * build through createNativeEndPoint in a map keyed by service Ref, and drives a PollEngine for
 * inbound ones. createEndPoint registers an endpoint and stores its enabled flag in the
 * operation's scratch pad. activationComplete later reads that flag to start polling through
 * startPoller, or flips the endpoint timer listener's suspend flag on resume and suspend. No poll
 * engine is built on the admin server of a cluster, and in a cluster startPoller polls only on the
 * endpoint's target server. Static helpers check pass-by-reference bindings, resolve host names
 * and validate poller target servers.
 */
package com.bea.wli.sb.transports.poller.connector;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.debug.WLIDebugLogger;
import com.bea.wli.sb.services.BindingTypeInfo;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.EndPointOperations;
import com.bea.wli.sb.transports.EndPointOperations.CommonOperation;
import com.bea.wli.sb.transports.EndPointOperations.Create;
import com.bea.wli.sb.transports.EndPointOperations.Delete;
import com.bea.wli.sb.transports.EndPointOperations.EndPointOperationTypeEnum;
import com.bea.wli.sb.transports.EndPointOperations.Resume;
import com.bea.wli.sb.transports.EndPointOperations.Suspend;
import com.bea.wli.sb.transports.EndPointOperations.Update;
import com.bea.wli.sb.transports.PollerSDKLogger;
import com.bea.wli.sb.transports.ProviderConfigurationDocument;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.transports.TransportProviderConfiguration;
import com.bea.wli.sb.transports.TransportSendListener;
import com.bea.wli.sb.transports.TransportSender;
import com.bea.wli.sb.transports.TransportValidationContext;
import com.bea.wli.sb.transports.poller.PollEngine;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

import weblogic.diagnostics.debug.DebugLogger;

/**
 * The real implementation of the transport provider should subclass this one.
 * It has implementations of most of the methods of <code>TransportProvider</code>.
 * 
 */
public abstract class XTransportProvider implements TransportProvider {
    
    /**
     * Registered endpoints, keyed by the service ref the endpoint reports; lookups in delete,
     * activation and getEndPoint use the operation's ref.
     */
    private Map<Ref, XEndPoint> _endpoints = null;
    /**
     * Stays null on the admin server of a cluster, so startPoller must check it before scheduling
     * anything.
     */
    protected PollEngine _pollEngine;
    public final static DebugLogger debugLogger = WLIDebugLogger.getInstance().getLogger("WliSbTransportsDebug");
    /**
     * Suffix added to a service's full name to form the scratch pad key that carries the enabled
     * flag from createEndPoint to activationComplete.
     */
    private static final String ENABLED = "#service.enbled";
    protected static final String ENV_MANAGED_SEVRER = "managed-server-name";
    
    protected XTransportProvider() throws TransportException {
        _endpoints = new HashMap<Ref, XEndPoint>();
        try
        {
            // The engine is skipped only when this server is an admin and a cluster exists; a
            // standalone admin server or any managed server gets one.
            if (!ConfigService.isAdmin() || !ConfigService.clusterExists())
            {
                _pollEngine = new PollEngine(getId(), this);
            }
        } 
        catch (TransportException te)
        {
            // The failure is logged, then rethrown with the localized log message so callers see
            // the same text.
            PollerSDKLogger.errorTransportProviderInit(getId(), te);
            String message = PollerSDKLogger.errorTransportProviderInitLoggable(getId(), te).getMessage();
            throw new TransportException(message, te); 
        }        
    }
    
    /**
     * Null context, service info or diagnostics throw IllegalArgumentException; anything else is
     * reported as a cannot-commit diagnostic instead of being thrown.
     */
    public void validateEndPointConfiguration(TransportValidationContext context) {
        if (context == null) {
            throw new IllegalArgumentException("null context");
        }
        ServiceInfo serviceInfo = context.getServiceInfo();
        Diagnostics diags = context.getDiagnostics();
        Locale locale = context.getLocale();

        if (serviceInfo == null) {
            throw new IllegalArgumentException("null service info");
        }
        if (diags == null) {
            throw new IllegalArgumentException("null diagnostics");
        }

        try {
            EndPointConfiguration config = serviceInfo.getEndPointConfiguration();
            if (config != null) {
                BindingTypeInfo bindingType = serviceInfo.getBindingTypeInfo();
                if (bindingType != null) {
                    BindingTypeInfo.BindingTypeEnum type = bindingType.getType();
                    // A MIXED binding that declares a response message type is the only
                    // configuration rejected here; other bindings, or a missing configuration, add
                    // no diagnostic.
                    if (type.equals(BindingTypeInfo.BindingTypeEnum.MIXED)) {
                        if (bindingType.getResponseMessageType() != null) {
                            diags.add(Diagnostic.mkCannotCommit(0, null,
                                PollerSDKLogger.unexpectedResponseTypeLoggable().getMessage(locale), null));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the service info, including a runtime exception, becomes a
            // diagnostic so validation itself never fails.
            diags.add(Diagnostic.mkCannotCommit(0, null, null, e));
        }

    }


    /**
     * Only builds and registers the endpoint; polling is deferred to activationComplete, which
     * reads the enabled flag stored here.
     */
    public TransportEndPoint createEndPoint(Create context) throws TransportException {
        try {
            debugLogger.debug("+XTransportProvider.createEndPoint");
            EndPointConfiguration endPointConfiguration = context.getEndPointConfiguration();
            XEndPoint tep = createNativeEndPoint(context.getRef(), endPointConfiguration);

            Ref serviceref = tep.getServiceRef();
            if (serviceref == null) {
                throw new TransportException("Invalid name for endpoint");
            }

            // Checking before the put keeps an existing endpoint from being silently replaced;
            // updateEndPoint deletes first so this check passes.
            if (_endpoints.containsKey(serviceref)) {
                throw new TransportException("Endpoint with name " + serviceref + " already registered");
            }
            _endpoints.put(serviceref, tep);
            // Stores the enabled flag as a boxed Boolean; activationComplete casts it back and
            // unboxes it for CREATE and UPDATE.
            context.getScratchPad().put(serviceref.getFullName() + ENABLED, context.isEnabled());

            return tep;
        } catch (TransportException e) {
            throw e;
        } catch (Exception ex) {
            throw new TransportException("Error in creating Endpoint", ex);
        } finally {
            debugLogger.debug("-XTransportProvider.createEndPoint");
        }
    }
    
    /**
     * Only the endpoint's first URI is used. Polling starts only when the service is enabled, a
     * poll engine exists, this server may run the poller and checkURI accepts the URI.
     */
    private void startPoller(XEndPoint tep, Ref serviceref, boolean isEnabled) throws TransportException
    {
      URI uri = tep.getURI()[0];
      EndPointConfiguration endPointConfiguration = tep.getConfiguration();
      String targetServerName = tep.targetServerName();
      boolean runPoller = true;
      
      // In a cluster with target "ms1", a server named "ms2" gets runPoller false and returns
      // below without polling. Outside a cluster, or with no target, every server with an engine
      // polls.
      if (ConfigService.clusterExists() && targetServerName != null)
      {
          String thisServerName = ConfigService.getServerName();
          runPoller = targetServerName.equals(thisServerName);
      }
      
      if (!isEnabled || _pollEngine == null || !runPoller || !checkURI(uri))

      {

          if (debugLogger.isDebugEnabled())
          {
              // checkURI is called again here only to report its result in the log.
              debugLogger.debug("ValidURI:" + checkURI(uri) + "\tpollEngine is non-null:" + (_pollEngine != null)
                      + "\trunPoller:" + runPoller + "isEnabled:" + isEnabled);
              debugLogger.debug("\tPolling for URI:" + uri + " is " + "not started.");
          }
          // For disabled services we just mark ep as suspended and that's
          // it.
          if (!isEnabled)
          {
              tep.getEPTimerListener().setSuspend(true);
          }
          return;
      }
      else
      {
          // Create work directories on the server while activating service
          // after making configuration, edit session usually.
          createDirs(endPointConfiguration);
          // The result is only logged; a false return raises no error and leaves the endpoint
          // registered.
          boolean pollStarted = _pollEngine.sendTimedMessage(serviceref);
          String msg = pollStarted ? "successful." : "failed.";
          if (debugLogger.isDebugEnabled())
          {
              debugLogger.debug("\tPolling for URI:" + uri + " is " + msg);
          }
      }
    }
    
    /**
     * Create stage/error/download directories on filesystem.
     * 
     * @param endPointConfiguration - for getting stage/error/download dirs.
     * @throws TransportException - if any error occurs during dir creation.
     */
    protected void createDirs( EndPointConfiguration endPointConfiguration ) throws TransportException {
        // The base version only logs; subclasses that need stage, error or download directories
        // override it.
        debugLogger.debug( "XTransportProvider.Creating stage/error/download directories." );
    }
    
    /**
     * Update is handled as delete then create, so the endpoint is rebuilt from the new
     * configuration and the enabled flag is stored again for activationComplete.
     */
    public TransportEndPoint updateEndPoint(Update context) throws TransportException {
        // Implement updateEndPoint if the endpoint can be modified
        deleteEndPoint(EndPointOperations.getDeleteFromUpdate(context));
        return createEndPoint(EndPointOperations.getCreateFromUpdate(context));
    }

    /**
     * Only logs. The timer listener's suspend flag is set later, in activationComplete, for
     * SUSPEND operations.
     */
    public void suspendEndPoint(Suspend context) throws TransportException {
        if (debugLogger.isDebugEnabled()) {
            Ref ref = context.getRef();
            debugLogger.debug("+XTransportProvider.suspendEndPoint(" + ref + ")");
            // do all that is required to recognize $ref as being suspended
            debugLogger.debug("-XTransportProvider.suspendEndPoint");
        }
    }

    /**
     * Only logs. activationComplete clears the suspend flag and restarts polling for RESUME
     * operations.
     */
    public void resumeEndPoint(Resume context) throws TransportException {
        if (debugLogger.isDebugEnabled()) {
            Ref ref = context.getRef();
            debugLogger.debug("+XTransportProvider.resumeEndPoint(" + ref + ")");
            // do all that is required to recognize $ref as not being suspended
            // anymore
            debugLogger.debug("-XTransportProvider.resumeEndPoint");
        }
    }
    
    /**
     * Deleting a ref that was never registered does nothing.
     */
    public void deleteEndPoint(Delete context) throws TransportException {
        Ref ref = context.getRef();
        XEndPoint ep = _endpoints.get(ref);
        if (ep != null) {
            _endpoints.remove(ref);
        }
    }



    /**
     * Acts only on registered inbound endpoints. Start-up failures are logged rather than thrown,
     * so activation of other services continues.
     */
    public void activationComplete(CommonOperation context) {
        Ref ref = context.getRef();
        EndPointOperationTypeEnum type = context.getType();
        XEndPoint endPoint = _endpoints.get(ref);
        if (endPoint == null) {
            return;
        }
        if (endPoint.isInbound()) { // Make sure only inbound services are
                                    // dealt with
            if (EndPointOperationTypeEnum.CREATE.equals(type) || EndPointOperationTypeEnum.UPDATE.equals(type)) {
                try
                {
                  // Relies on createEndPoint having put the enabled flag under this ref's key in
                  // the same scratch pad.
                  startPoller(endPoint, ref, (Boolean) context.getScratchPad().get(ref.getFullName() + ENABLED));
                }
                catch (TransportException e)
                {
                    PollerSDKLogger.serviceActivationFailed(ref.getGlobalName(), e); 
                }
                
            } else if (EndPointOperationTypeEnum.RESUME.equals(type)) {
                // The suspend flag is cleared before polling is scheduled again. startPoller with
                // TRUE never sets it back.
                endPoint.getEPTimerListener().setSuspend(false);
                try
                {
                    startPoller(endPoint, ref, Boolean.TRUE);
                }
                catch (TransportException e)
                {
                    PollerSDKLogger.resumeServiceFailed(ref.getGlobalName(), e);
                }
            } else if (EndPointOperationTypeEnum.SUSPEND.equals(type)) {
                // The admin server of a cluster runs no poll engine, so it skips this.
                if (!ConfigService.clusterExists() || !ConfigService.isAdmin()) {
                	endPoint.getEPTimerListener().setSuspend(true);                	
                }               
            }
        }
    }
    

    public Collection<? extends TransportEndPoint> getEndPoints() throws TransportException {
        // Returns the map's live values view rather than a copy, so it changes as endpoints are
        // created or deleted.
        return _endpoints.values();
    }

    public TransportEndPoint getEndPoint(Ref ref) throws TransportException {
        return _endpoints.get(ref);
    }

    public TransportEndPoint getEndPoint(URI uri, boolean bInbound) throws TransportException {
        // Linear scan that returns the first endpoint whose first URI and direction both match, or
        // null if none does.
        Iterator iterator = _endpoints.values().iterator();
        while (iterator.hasNext()) {
            TransportEndPoint ep = (XEndPoint) iterator.next();
            if (ep.getURI()[0].equals(uri)) {
                if (ep.isInbound() == bInbound) {
                    return ep;
                }
            }
        }
        return null;
    }

    public abstract void sendMessageAsync(TransportSender sender, TransportSendListener listener, TransportOptions options)
            throws TransportException;

    public abstract SchemaType getEndPointConfigurationSchemaType() throws TransportException;

    public abstract SchemaType getRequestMetaDataSchemaType() throws TransportException;

    public abstract SchemaType getResponseMetaDataSchemaType() throws TransportException;

    public TransportProviderConfiguration getProviderConfiguration() throws TransportException {
        String fileName = null;
        try {
            // The leading slash makes getResourceAsStream resolve the name from the classpath root
            // instead of this class's package.
            fileName = "/" + getMonitoringFile();
            // The stream is closed by try-with-resources; any failure, including parsing, is
            // logged and rethrown as a TransportException with the localized message.
            try (InputStream stream = this.getClass().getResourceAsStream(fileName)) {
                ProviderConfigurationDocument doc = ProviderConfigurationDocument.Factory.parse(stream);
                return doc.getProviderConfiguration();
            }
        } catch (Exception e) {
            PollerSDKLogger.monitoringConfigError(fileName, e);
            String message = PollerSDKLogger.monitoringConfigErrorLoggable(fileName, e).getMessage(); 
            throw new TransportException(message,e);
        }
    }

    public PollEngine getPollEngine() {
        return _pollEngine;
    }
    
    /**
     * Subclasses must implement this function if they have specific rules for accepting URIs.  For example, if
     * there is a protocol specific to a this transport, it should validate the protocol and allow the call to proceed.
     * Or, the provider can also implement filters based on address range to control access.
     * @param uri
     * @return true, allow URI to be used; false, uri is not acceptable.
     */
    public abstract boolean checkURI ( URI uri );  
    
    public abstract XEndPoint createNativeEndPoint(Ref ref, EndPointConfiguration epConfig) throws TransportException;

    public abstract String getMonitoringFile();

    public Collection<Ref> getExternalReferences(EndPointConfiguration epConfig) throws TransportException {
        // By default a configuration references no other resources.
        return Collections.emptyList();
    }

    public void setExternalReferences(Map<Ref, Ref> mapRefs, EndPointConfiguration epConfig) throws TransportException {
        // Nothing is remapped because the default configuration holds no external references.
        return;
    }


    public static void debug(String msg) {
        debugLogger.debug(msg);
    }

    public static void debug(String msg, Throwable t) {
        debugLogger.debug(msg, t);
    }

    public static boolean isDebugEnabled() {
        return debugLogger.isDebugEnabled();
    }
    
    public Map<String,String> getBusinessServicePropertiesForProxy(Ref businessServiceRef)
            throws TransportException
    {
        // Providers that support building proxies from business services must override this.
        throw new UnsupportedOperationException();
    }
    
    public XmlObject getProviderSpecificConfiguration( Ref ref,
                                                              Map<String,String> props )
            throws TransportException
    {
        throw new UnsupportedOperationException();
    }
    
    public static boolean validatePassByReference(BindingTypeInfo binding)
    {
        // ABSTRACT_XML bindings are always valid. MIXED bindings are valid only when the request
        // message type is XML, and every other type is invalid.
        boolean isValid = false;
        try
        {
            if (binding.getType().equals(BindingTypeInfo.BindingTypeEnum.ABSTRACT_XML))
            {
                isValid = true;
            }
            else if (binding.getType().equals(BindingTypeInfo.BindingTypeEnum.MIXED))
            {
                isValid = binding.getRequestMessageType() != null
                          && binding.getRequestMessageType().equals(
                              BindingTypeInfo.MessageTypeEnum.XML);

            }
        }
        catch (TransportException e)
        {
            // A failure reading the binding is logged and the method returns false.
            PollerSDKLogger.transportError(""/*providerid*/ , e);
        }
        return isValid;
    }

    public static String getResolvedHostName(String hostName)
    {
        String resolvedHostName = hostName;
        try
        {
            // Matching is case-insensitive, so "LOCALHOST" is also replaced by the local host's
            // canonical name. Other names go through a normal lookup, which may return an IP
            // literal when reverse resolution fails.
            if ("localhost".equalsIgnoreCase(hostName))
                resolvedHostName = InetAddress.getLocalHost().getCanonicalHostName();
            else
            {
                resolvedHostName = InetAddress.getByName(hostName).getCanonicalHostName();
            }

        }
        catch (UnknownHostException ignore)
        {
            /* an unresolvable host name is returned unchanged */
        }
        // On UnknownHostException the input name is returned as given.
        return resolvedHostName;
    }
    
    /*
     * For WLS poller service running in a clustered deployment, validate availability
     * of target server if it is specified.
     */
    public static void validatePollertargetServer(String pollerTargetServer,Diagnostics diags, Locale locale)
    {
      // Outside a cluster no check is made. In a cluster the target server is required and must be
      // one of the managed servers.
      if (ConfigService.clusterExists())
      {
          if (pollerTargetServer == null)
          {
              diags.add(Diagnostic.mkCannotCommit(0, null, PollerSDKLogger.pollerTargetServerMissingLoggable().getMessage(locale), null));
          }
          else
          {
              String[] serverNames = ConfigService.getManagedServerNamesInCluster();
              // Server names go into a set for a membership test; matching is exact and
              // case-sensitive.
              HashSet<String> set = new HashSet<String>(serverNames.length);
              for (String serverName: serverNames)
              {
                  set.add(serverName);
              }
              
              if (!set.contains(pollerTargetServer))
              {
                  diags.add(Diagnostic.mkCannotCommit(0, null, PollerSDKLogger.pollerTargetServerDoesNotExistLoggable().getMessage(locale), null));
              }
          }
      }
    }    
}
