package com.bea.wli.sb.transports.file;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.FilePathType;
import com.bea.wli.sb.transports.FileTransportLogger;
import com.bea.wli.sb.transports.OutboundTransportMessageContext;
import com.bea.wli.sb.transports.ServiceTransportSender;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.transports.TransportSendListener;
import com.bea.wli.sb.transports.TransportSender;
import com.bea.wli.sb.transports.TransportValidationContext;
import com.bea.wli.sb.transports.poller.IntervalScheduleProvider;
import com.bea.wli.sb.transports.poller.ScheduleProvider;
import com.bea.wli.sb.transports.poller.WorkPartitioningAgent;
import com.bea.wli.sb.transports.poller.connector.XEndPoint;
import com.bea.wli.sb.transports.poller.connector.XTransportProvider;
import com.bea.wli.sb.transports.ui.TransportUIBinding;
import com.bea.wli.sb.transports.ui.TransportUIContext;
import com.bea.wli.sb.transports.util.UIBindingUtils;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

/**
 * FileTransport Provider implementation.
 * 
 * Provides entry point into File transport framework.
 * 
 */
public class FileTransportProvider extends XTransportProvider {

    /**
     * Set on the first getInstance call and returned by every later one; reads and writes happen
     * only inside the synchronized getInstance.
     */
    private static TransportProvider _theProvider = null;
    
    /**
     * Returned unchanged by getMonitoringFile.
     */
    private static final String MONITORING_FILE = "FileConfig.xml";

    /**
     * The ENV_* strings are the location keys on "File Path" environment values; getEnvValues
     * writes them and setEnvValues uses them to decide which inbound directory a value updates.
     */
    private static final String ENV_ARCHIVE_DIR="file-archive-dir";

    private static final String ENV_STAGE_DIR="file-stage-dir";

    private static final String ENV_ERROR_DIR="file-error-dir";

    /**
     * Map keys shared by getProviderSpecificConfiguration, which reads the first three, and
     * getBusinessServicePropertiesForProxy, which writes all four.
     */
    private static final String REQUEST_ENCODING="request-encoding";
    private static final String PREFIX="prefix";
    private static final String SUFFIX="suffix";
    private static final String URI="URI";
    
    /**
     * Private, so instances come only through getInstance.
     */
    private FileTransportProvider() throws TransportException {
    	super();
    }
    
    /**
     * Returns FileTransportProvider instance
     * @return  the provider instance
     */
    public static synchronized TransportProvider getInstance()  throws TransportException {
    	// Because getInstance is synchronized on the class, two threads making the first call
    	// concurrently still create a single provider.
    	if (_theProvider == null) {
    		_theProvider = new FileTransportProvider();
    	}
    	return _theProvider;
    }

	/**
	 * {@inheritDoc}
	 */
	public void sendMessageAsync(TransportSender sender,
								 TransportSendListener listener,
								 TransportOptions options)
	throws TransportException {
    	Object msgContext = null;
    	try {
    		debug("+FileTransportProvider.sendMessageAsync");

    		// A sender counts as co-located only when it is a ServiceTransportSender and its
    		// endpoint is inbound; in that case nothing is written through FileUtil here.
    		boolean isCoLocated = sender instanceof ServiceTransportSender &&
    							  ((ServiceTransportSender)sender).getEndPoint().isInbound();
    		if (!isCoLocated) {
    			msgContext = new FileOutboundMessageContext(options, sender);
    			// The write runs synchronously on the caller's thread. Only after it returns is
    			// the context marked successful and the FileWriteWork scheduled, so a failed write
    			// schedules no work and ends in the catch block below.
    			FileUtil.sendMessage((FileOutboundMessageContext) msgContext);
    			((FileOutboundMessageContext) msgContext).setSuccess();
    			final FileWriteWork work = new FileWriteWork((OutboundTransportMessageContext) msgContext,
    						   listener);
    			TransportManagerHelper.schedule(work, null);
    		} else {
    			// The co-located context performs the send itself and receives the listener
    			// directly.
    			msgContext = new FileCoLocatedMessageContext(options, (ServiceTransportSender)sender);
    			((FileCoLocatedMessageContext) msgContext).send(listener);
    		}
    	} catch (Exception ex) {
    		// msgContext is still null if its constructor threw, and String.valueOf then logs
    		// "null" instead of failing. Every exception, TransportException included, is wrapped
    		// in a new TransportException.
    		FileTransportLogger.transportError(String.valueOf(msgContext), ex);
			throw new TransportException(ex.getMessage(), ex);
		} finally {
			debug("-FileTransportProvider.sendMessageAsync");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public SchemaType getEndPointConfigurationSchemaType() throws TransportException {
		return FileEndPointConfiguration.type;
	}

	/**
	 * {@inheritDoc}
	 */
	public SchemaType getRequestMetaDataSchemaType() throws TransportException {
		return FileRequestMetaData.type;
	}

	/**
	 * {@inheritDoc}
	 */
	public SchemaType getResponseMetaDataSchemaType() throws TransportException {
		return FileResponseMetaData.type;
	}

	/**
     * @return the FileRequestHeaders SchemaType
     * @throws TransportException
     */
    public SchemaType getRequestHeadersSchemaType() throws TransportException {
        return FileRequestHeaders.type;
    }

	/**
     * @return null, as there are no response headers
     * @throws TransportException
     */
	public SchemaType getResponseHeadersSchemaType() throws TransportException {
	    // Callers receive null here instead of a schema type.
	    return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public XEndPoint createNativeEndPoint(final Ref ref,
										  final EndPointConfiguration endPointConfiguration) throws TransportException {
		// Both stay null for outbound endpoints, and are passed to FileEndPoint that way.
		WorkPartitioningAgent agent = null;
		String pollerTargetServer = null;
		try {
			debug("+FileTransportProvider.createNativeEndPoint");

			// Only inbound endpoints poll, so only they read inbound properties and get a
			// partitioning agent.
			if (endPointConfiguration.getInbound()) {
				FileInBoundProperties inboundProps =  FileUtil.getFileConfig(endPointConfiguration).getInboundProperties();
			    pollerTargetServer = inboundProps.getPollerTargetManagedServer();
			    
			    String stageDir=null;
			    FilePathType stageFilePath = inboundProps.getStageDir();
			    if (stageFilePath != null )
			      stageDir = stageFilePath.getValue();
			    
			    if (stageDir.startsWith("file:///")) {
			      URI uri = new URI(stageDir);
			      stageDir = uri.getRawPath();
			      
			    }
			    File stageDirPath = new File (stageDir);
			    agent = getWorkPartitioningAgent(ref,stageDirPath);
			}
			// getScheduleProvider returns null for outbound configurations, matching the null
			// agent.
			return new FileEndPoint(ref, endPointConfiguration, agent,
						getScheduleProvider(endPointConfiguration), pollerTargetServer);

		} catch(Exception ex) {
		    // The configuration may be null here, so its string form is computed conditionally
		    // before logging.
		    String epConfigString = endPointConfiguration!=null? endPointConfiguration.toString() : null;
		    FileTransportLogger.createEndpointError(epConfigString, ex);
		    // A TransportException is rethrown as is; any other exception, such as a
		    // URISyntaxException from the stage path, is wrapped.
		    throw (ex instanceof TransportException)?(TransportException)ex: new TransportException(ex.getMessage(), ex);
		} finally {
			debug("-FileTransportProvider.createNativeEndPoint");
		}
	}

    /**
     * Create any missing Directories associated with the endPointConfiguration
     * @param endPointConfiguration the EndPointConfiguration
     * @throws TransportException on failure creating the directores
     */
    protected void createDirs(final EndPointConfiguration endPointConfiguration) throws TransportException {
      // The parent's directory creation runs first; a failure there stops before any file-specific
      // directory is made.
      super.createDirs(endPointConfiguration);
      final FileInBoundProperties inboundProps =  FileUtil.getFileConfig(endPointConfiguration).getInboundProperties();
      String stageDir = null;
      FilePathType stageFilePath = inboundProps.getStageDir();
      if (stageFilePath != null )
        stageDir = stageFilePath.getValue();
      
      if (stageDir.startsWith("file:///")) {
        URI uri = null;
        try {
          uri = new URI(stageDir);
        } catch (URISyntaxException e) {
          throw new TransportException(e.getMessage(),e);
      }
        stageDir = uri.getRawPath();
      }
      File stageDirPath = new File(stageDir);
      // exists() is checked first so an existing directory passes; mkdirs also creates missing
      // parents, and only a false result from it raises the exception.
      if ( ! stageDirPath.exists() && ! stageDirPath.mkdirs()) {
        throw new TransportException("Stage Directory: "+stageDir+ " creation failed.");
      }
      String errorDir = null;
      FilePathType errorFilePath = inboundProps.getErrorDir();
      if (errorFilePath != null )
        errorDir = errorFilePath.getValue();
         
      // The error directory is converted and created exactly like the stage directory.
      if (errorDir.startsWith("file:///")) {
        URI uri = null;
        try {
          uri = new URI(errorDir);
        } catch (URISyntaxException e) {
          throw new TransportException(e.getMessage(),e);
      }
        errorDir = uri.getRawPath();
      }
      File errorDirPath = new File(errorDir);
      if ( ! errorDirPath.exists() && ! errorDirPath.mkdirs()) {
        throw new TransportException("Error Directory: "+errorDir+ " creation failed.");
      }
      
      String archiveDir = null;
      FilePathType archiveFilePath = inboundProps.getArchiveDir();
      // The archive directory is optional: when it is not configured, archiveDir stays null and no
      // directory is created.
      if (archiveFilePath != null ) {
        archiveDir = archiveFilePath.getValue();
        if (archiveDir.startsWith("file:///")) {
          URI uri = null;
          try {
            uri = new URI(archiveDir);
          } catch (URISyntaxException e) {
            throw new TransportException(e.getMessage(),e);
        }
          archiveDir = uri.getRawPath();
        }
      }  
      if (archiveDir != null) {
        File archiveDirPath = new File(archiveDir);
        if ( ! archiveDirPath.exists() && ! archiveDirPath.mkdirs()) {
          throw new TransportException("Archive Directory: "+archiveDir+ " creation failed.");
        }
      }

                        
    }


    /**
     * @return file
     */
    public String getId() {
        // This id names the transport; other parts of the system look the provider up by it.
        return "file";
    }

	/**
	 * Validate an EndPointConfiguration
	 * @param context TransportValidationContext
	 */
	public void validateEndPointConfiguration(TransportValidationContext context) {
		// The parent's validation runs first, and the checks below add their findings to the same
		// Diagnostics.
		super.validateEndPointConfiguration(context);
		if (context == null) {
	        throw new IllegalArgumentException("null context");
		}

		final ServiceInfo core = context.getServiceInfo();
	    final Diagnostics diags = context.getDiagnostics();
	    final Locale locale = context.getLocale();
		EndPointConfiguration config = core.getEndPointConfiguration();
	    // A null configuration or Diagnostics is a caller error and throws instead of being
	    // reported as a diagnostic.
	    if (config == null) {
	        throw new IllegalArgumentException("null endpoint configuration");
	    }
	    if (diags == null) {
	        throw new IllegalArgumentException("null diagnostics");
	    }

	    FileInBoundProperties inboundProps = null;
	    FileEndPointConfiguration fileEPConfig = null;
		try {
		    fileEPConfig = FileUtil.getFileConfig(config);
			inboundProps = fileEPConfig.getInboundProperties();
		}
		catch(TransportException te) {
			// Later checks need the parsed properties, so a parse failure adds one diagnostic and
			// ends validation.
			diags.add(
				Diagnostic.mkCannotCommit(
					0,
					null,
					FileTransportLogger.couldNotParseEndpointConfigLoggable(
						).getMessage(locale),
					null));
			return;
		}

	    // The checks in this block apply only to inbound endpoints; the encoding check after it
	    // runs for both directions.
	    if (config.getInbound()) {
		    if (!ValidationUtil.isValidPollingMask(inboundProps.getFileMask())) {
		        diags.add(Diagnostic.mkCannotCommit(0,
									            	null,
												    FileTransportText.ERROR_MANDATORY_FILE_MASK.get(locale),
												    null));
		    }

	        // Pass-by-reference is accepted only when validatePassByReference approves the
	        // service's binding type.
	        if(inboundProps.getPassByReference()){
	          boolean isValid = validatePassByReference(core.getBindingTypeInfo());
	          if(!isValid) {
    	        diags.add(
					Diagnostic.mkCannotCommit(
						0,
						null, 
						FileTransportLogger.invalidPassByReferenceLoggable(
							).getMessage(locale),
						null));
          }
	        }

			// The numeric settings are checked as strings by appending "", so a polling interval
			// of 60 is validated as "60".
			if(!ValidationUtil.isValidPollingInterval(
						inboundProps.getPollingInterval()+"")) {
				String msg = FileTransportText.ERROR_POLLING_INTERVAL.get(
								locale);
				diags.add(Diagnostic.mkCannotCommit(0, null, msg, null));
		    }
			if(!ValidationUtil.isValidReadLimit(
						inboundProps.getReadLimit()+"")) {
				String msg = FileTransportText.ERROR_READ_LIMIT.get(
								locale);
				diags.add(Diagnostic.mkCannotCommit(0, null, msg, null));
		    }
	        
	        // The stage directory must have a value, while the error directory is judged by
	        // isValidErrorDirectory.
	        if(!ValidationUtil.isMandatoryValue(inboundProps.getStageDir().getValue())) {
	            String msg = FileTransportText.ERROR_MANDATORY_STAGE_DIRECTORY.get(locale);
	            diags.add(Diagnostic.mkCannotCommit(0, null, msg, null));
	        }

	        if(!ValidationUtil.isValidErrorDirectory(inboundProps.getErrorDir().getValue())) {
	          String msg = FileTransportText.ERROR_MANDATORY_ERROR_DIRECTORY.get(locale);
	          diags.add(Diagnostic.mkCannotCommit(0, null, msg, null));
	        }
	        

	        // With the archive post-action or pass-by-reference, the archive directory must differ
	        // from the polling directory. The polling directory is the raw path of the first
	        // endpoint URI. A missing archive directory, a clash, or either URI being malformed, adds
	        // one diagnostic and ends validation.
	        if(inboundProps.getPostAction().equals(FilePostActionType.ARCHIVE) || inboundProps.getPassByReference()){
	          try {
              if (inboundProps.getArchiveDir() == null) {
                diags.add(Diagnostic.mkCannotCommit(0, null, FileTransportText.ERROR_MANDATORY_ARCHIVE_DIRECTORY.get(locale), null));
                return;
              }
              String archiveDir = inboundProps.getArchiveDir().getValue();
              String pollingDir = new URI(config.getURIArray(0).getValue()).getRawPath();
              if (archiveDir.startsWith("file:///")) {
                URI uri = new URI(archiveDir);
                archiveDir = uri.getRawPath();
              }
              // File.equals compares abstract pathnames and does not resolve links or relative
              // paths on disk.
              if ( new File(archiveDir).equals( new File(pollingDir))){
                diags.add(
                  Diagnostic.mkCannotCommit(
                    0,
                    null, 
                    FileTransportLogger.archiveDirConflictLoggable(
                      ).getMessage(locale),
                    null));
                return;
              }
              
            } catch (URISyntaxException e) {
              diags.add( Diagnostic.mkCannotCommit(
                0,null,
                FileTransportLogger.invalidURILoggable().getMessage(locale),
                null));
              return;
            }
	        }

			// In a cluster, a missing poller target server adds a diagnostic; in either case the
			// configured name is then passed to validatePollertargetServer.
			String pollerTargetServer = inboundProps.getPollerTargetManagedServer();
			if(ConfigService.clusterExists() && pollerTargetServer == null)
				diags.add(
							Diagnostic.mkCannotCommit(
								0, 
								null, 
								FileTransportLogger.pollerTargetServerDoesNotExistLoggable(
									).getMessage(locale),
									null));
			validatePollertargetServer(inboundProps.getPollerTargetManagedServer(),diags,locale);
        	// Only the first endpoint URI is compared against other proxies.
        	final String myUri = config.getURIArray(0).getValue();
		
			// Proxies registered under the same URI are found by the "proxyuri" search; this
			// proxy's own ref is removed so it is never compared with itself.
			List<Ref> others = ConfigService.getComponentType("ProxyService").searchInstanceIds("proxyuri", myUri);
			others.remove(core.getRef());
			
			// Sharing a URI counts as a clash only when both proxies set a file mask and the masks
			// are equal. For example, masks "*.xml" and "*.txt" on one URI pass, but two "*.xml"
			// masks add one diagnostic and end the loop.
			if(inboundProps.isSetFileMask()) {
				for(Ref otherRef : others) {
					try {
						EndPointConfiguration otherConfig = TransportManagerHelper.getServiceInfo(otherRef).getEndPointConfiguration();
						FileEndPointConfiguration otherFileConfig = FileUtil.getFileConfig(otherConfig);
						FileInBoundProperties otherInProps = otherFileConfig.getInboundProperties();			
						if(otherInProps.isSetFileMask() && inboundProps.getFileMask().equals(otherInProps.getFileMask())){
							diags.add(
								Diagnostic.mkCannotCommit(
									0, 
									null,
									FileTransportLogger.uriAlreadyUsedLoggable(myUri,otherRef.toString()).getMessage(locale),					
									null));
							break;
						}
					} catch (Exception e) {
						// A failure while reading another proxy's configuration adds a
						// cannot-create diagnostic, and the loop moves on to the next proxy.
						diags.add(Diagnostic.mkCannotCreate(0,null,null,e));
					}
				}
			}
	
		}

		// The encoding is checked only when it has non-blank text; null, empty or whitespace-only
		// values are skipped.
		String enc = fileEPConfig.getRequestEncoding();
		if(enc !=null && enc.trim().length() > 0) {
    	    if(!UIBindingUtils.checkEncoding(enc)){
    			String msg =
    	             FileTransportText.ERROR_INVALID_ENCODING.get(
    	                locale);
    	          diags.add(
    	             Diagnostic.mkCannotCommit(0, null, msg, null));
    	   }
		}
	}
	/**
     * @return the monitoring file name
     */
    public String getMonitoringFile(){
        return MONITORING_FILE;
    }

	/**
	 * @param uri
	 * @return result
	 */

	public boolean checkURI(final URI uri ) {
		// Every URI is accepted.
		return true;
	}

	/**
	 * @see com.bea.wli.sb.transports.TransportProvider#shutdown()
	 */
	public void shutdown() throws TransportException {
	}

  /**
   * Each configured directory yields two values: a "File Path" value tagged with its ENV_*
   * location, and a typed value with a null location. A configured poller server adds one more
   * value. Any exception is rethrown wrapped in a RuntimeException.
   */
  public Collection<NonQualifiedEnvValue> getEnvValues(Ref ref, EndPointConfiguration epConfig) {
    try {    
      final Collection<NonQualifiedEnvValue> values = new ArrayList<NonQualifiedEnvValue>();
      FileInBoundProperties inbound=FileUtil.getFileConfig(epConfig).getInboundProperties();
      if(inbound != null) {
          if (inbound.getArchiveDir() != null && inbound.getArchiveDir().getValue()!=null) {
              NonQualifiedEnvValue value = new NonQualifiedEnvValue("File Path", ENV_ARCHIVE_DIR, inbound.getArchiveDir().getValue());
              NonQualifiedEnvValue arcValue = new NonQualifiedEnvValue("File Archive Directory", null, inbound.getArchiveDir().getValue());
              values.add(value);
              values.add(arcValue);
          }  
          if (inbound.getStageDir()!= null && inbound.getStageDir().getValue()!= null) {
              NonQualifiedEnvValue value = new NonQualifiedEnvValue("File Path", ENV_STAGE_DIR, inbound.getStageDir().getValue());
              NonQualifiedEnvValue stageValue = new NonQualifiedEnvValue("File Stage Directory", null, inbound.getStageDir().getValue());
              values.add(value);
              values.add(stageValue);
          }
          if (inbound.getErrorDir() !=  null && inbound.getErrorDir().getValue()!=null) {
              NonQualifiedEnvValue value = new NonQualifiedEnvValue("File Path", ENV_ERROR_DIR, inbound.getErrorDir().getValue());
              NonQualifiedEnvValue errValue = new NonQualifiedEnvValue("File Error Directory", null, inbound.getErrorDir().getValue());
              values.add(value);
              values.add(errValue);
          }
					// This label must match the one setEnvValues compares against.
					final String mngdSvrForPollng = "Managed Server for Polling";
          if (inbound.getPollerTargetManagedServer() !=  null) {
              final NonQualifiedEnvValue value = new NonQualifiedEnvValue(mngdSvrForPollng, null, inbound.getPollerTargetManagedServer());
              values.add(value);
          }
        }
        return values;
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
  }

  /**
   * Accepts both forms written by getEnvValues. The configuration is parsed before the direction
   * check, so a parse failure throws even for an outbound endpoint, while an outbound endpoint
   * that parses is left unchanged.
   */
  public void setEnvValues(Ref ref, EndPointConfiguration epConfig, Collection<NonQualifiedEnvValue> envValues) {
      try {
          final FileEndPointConfiguration fileConfig = FileUtil.getFileConfig(epConfig);
          if (!epConfig.getInbound()) return;
          FileInBoundProperties inbound = fileConfig.getInboundProperties();
          boolean changed = false;
          // When one directory arrives both as a "File Path" value and as a typed value, the later
          // value in iteration order wins.
          for(NonQualifiedEnvValue env : envValues) {
    				final String mngdSvrForPollng = "Managed Server for Polling";
              // A "File Path" value with an unknown location matches no branch and is ignored.
              if ("File Path".equals(env.getEnvValueType())) {
                  if (ENV_ARCHIVE_DIR.equals(env.getLocation())) {
                      // A missing directory element is created first so setValue has a target.
                      if((inbound.getArchiveDir())==null)inbound.addNewArchiveDir();
                      inbound.getArchiveDir().setValue(env.getValue().toString());
                      changed = true;
                  } else if (ENV_STAGE_DIR.equals(env.getLocation())) {
                      if((inbound.getStageDir())==null)inbound.addNewStageDir();
                      inbound.getStageDir().setValue(env.getValue().toString());
                      changed = true;
                  } else if (ENV_ERROR_DIR.equals(env.getLocation())) {
                      if((inbound.getErrorDir())==null)inbound.addNewErrorDir();
                      inbound.getErrorDir().setValue(env.getValue().toString());
                      changed = true;
                  }
              } else if ("File Archive Directory".equals(env.getEnvValueType())) {
                      if((inbound.getArchiveDir())==null)inbound.addNewArchiveDir();
                      inbound.getArchiveDir().setValue(env.getValue().toString());
                      changed = true;
              } else if ("File Stage Directory".equals(env.getEnvValueType())) {
                      if((inbound.getStageDir())==null)inbound.addNewStageDir();
                      inbound.getStageDir().setValue(env.getValue().toString());
                      changed = true;
              } else if ("File Error Directory".equals(env.getEnvValueType())) {
                      if((inbound.getErrorDir())==null)inbound.addNewErrorDir();
                      inbound.getErrorDir().setValue(env.getValue().toString());
                      changed = true;
              } else if (mngdSvrForPollng.equals(env.getEnvValueType())) {
	                      inbound.setPollerTargetManagedServer(env.getValue().toString());
	                      changed = true;
              }
          }
          // The provider-specific configuration is written back only when at least one value was
          // applied.
          if (changed) {
            epConfig.setProviderSpecific(fileConfig);
          }
      }
      catch (Exception e) {
          throw new RuntimeException(e);
      }
  }

	private WorkPartitioningAgent getWorkPartitioningAgent(Ref serviceref, File stageDir) {
		return new FileWorkPartitioningAgent(serviceref, stageDir);
	}

	private ScheduleProvider getScheduleProvider(EndPointConfiguration endPointConfig) throws TransportException {

		final ScheduleProvider schedule;

		if (endPointConfig.getInbound()) {
		    final FileEndPointConfiguration fileConfig = FileUtil.getFileConfig(endPointConfig);
			// The interval is multiplied by 1000 before it reaches IntervalScheduleProvider; for
			// example, a polling interval of 60 becomes 60000.
			schedule = new IntervalScheduleProvider(fileConfig.getInboundProperties().getPollingInterval() * 1000);
		} else {
			schedule = null;
		}
		return schedule;
	}	
	

	  /**
	  * Instantiates a UIBinding 
	     */
	  public TransportUIBinding getUIBinding(TransportUIContext context) throws TransportException {
		try {
		  // One binding is created for each getUIBinding call, and every call made on the returned
		  // proxy goes to it.
		  FileUIBinding instance = new FileUIBinding(context);
		  Object proxy = Proxy.newProxyInstance(
		    getClass().getClassLoader(), 
		    new Class[] { TransportUIBinding.class }, 
		    new InvocationHandler() {
		      // Each call on the UI binding runs with this handler's class loader as the thread
		      // context loader. The finally block puts the caller's loader back even when the call
		      // throws, and the binding's own exception reaches the caller unwrapped.
		      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			    ClassLoader initClassLoader = Thread.currentThread().getContextClassLoader();
			    try {
			      Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
			      return method.invoke(instance, args);
			    } catch (InvocationTargetException e) {
			      throw e.getCause();
			    } finally {
			      Thread.currentThread().setContextClassLoader(initClassLoader);
			    }
			  }
		    }
		  );
		  return (TransportUIBinding) proxy;
		} catch(Throwable t) { throw sneakyThrow(t); }
	  }

	  /**
	   * With a ref, the values are set on the configuration returned by the registered endpoint's
	   * getFileConfig, and an unregistered ref throws. Without a ref, a new configuration with
	   * fresh outbound properties is built.
	   */
	  public XmlObject getProviderSpecificConfiguration(Ref ref, Map<String,String> props) throws TransportException {
		FileEndPointConfiguration fileEPConfig = null;
		FileOutBoundProperties fileOutBoundProperties = null;
		
	      if (ref != null) {
	    	final FileEndPoint endPoint = (FileEndPoint) getEndPoint(ref);
	        if (endPoint == null) {
	          throw new TransportException("No end-point is registered with ref: "+ref);
	        }
			fileEPConfig = endPoint.getFileConfig();
			fileOutBoundProperties = fileEPConfig.getOutboundProperties();
	      }
	      else{
	    	fileEPConfig = FileEndPointConfiguration.Factory.newInstance();
	    	fileOutBoundProperties = fileEPConfig.addNewOutboundProperties();
	      }
	      
	      // Map.get returns null for a missing key, and that null is passed straight to the
	      // setter.
	      fileEPConfig.setRequestEncoding(props.get(REQUEST_ENCODING));

	      fileOutBoundProperties.setPrefix(props.get(PREFIX));
	      fileOutBoundProperties.setSuffix(props.get(SUFFIX));
	      
	      return fileEPConfig;
	    }

	    /**
	     * Builds the four-entry map that getProviderSpecificConfiguration reads back, with prefix
	     * and suffix set to empty strings.
	     */
	    public Map<String,String> getBusinessServicePropertiesForProxy(Ref ref) throws TransportException {
	    	final FileEndPoint endPoint = (FileEndPoint) getEndPoint(ref);
			if (endPoint == null) {
			  throw new TransportException("No end-point is registered for "+ref);
			}
			// Only an outbound endpoint is accepted.
			if(endPoint.isInbound()){
				throw new TransportException("Given end-point "+ref+" is of proxy type, but business service is expected.");
			}

			final Map<String,String> props = new HashMap<String,String>();
			// Only the endpoint's first URI is exported.
			props.put(URI,endPoint.getURI()[0].toString());
			props.put(REQUEST_ENCODING,endPoint.getFileConfig().getRequestEncoding());
			props.put(PREFIX,"");
			props.put(SUFFIX,"");

			return props;
	    }

	    /**
	     * Rethrows any throwable without declaring it.
	     */
	    @SuppressWarnings("unchecked")
	    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
	        // The cast to T is unchecked and erased, so a checked throwable escapes without being
	        // declared; the RuntimeException return type lets callers write "throw
	        // sneakyThrow(t)".
	        throw (T) thrown;
	    }

}
