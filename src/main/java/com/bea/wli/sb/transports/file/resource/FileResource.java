package com.bea.wli.sb.transports.file.resource;

import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.transports.FileTransportLogger;
import com.bea.wli.sb.transports.RequestHeaders;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.file.FileOutBoundProperties;
import com.bea.wli.sb.transports.file.FileOutboundMessageContext;
import com.bea.wli.sb.transports.file.FileRequestMetaDataPojo;
import com.bea.wli.sb.transports.file.FileTransportProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Utility class to get details about the files of a directory. Each connection
 * will have separate FileResource. represents a directory on which files
 * will be searched.
 */
public class FileResource
{
    /** Constants */
    static final char   FILE_EXTN_CHAR = '.';
    static final String UNIX_PATH_PREFIX = "/";
    static final String UNIX_PATH_SEPARATOR = "/";

    static final String WINDOWS_PATH_SEPARATOR = "\\";
    static final String UNC_PATH_PREFIX = WINDOWS_PATH_SEPARATOR;
    static final String WINDOWS_DRIVE_SPEC = ":";
    static final String DEFAULT_SUFFIX = "_";
    static final String DEFAULT_SUFFIX_TYPE = "time";

    static final String LINE_SEPARATOR     =    System.getProperty("line.separator");
    static final int    LINE_SEPARATOR_LEN =    LINE_SEPARATOR.length();

    public static final String 	SORT_TYPE_MODIFIED_TIME    = "modified-time";
    public static final String 	SORT_TYPE_DEFAULT          = "default";
    public static final int     INFINITE_READ_LIMIT        = -1;


    /** File Mask */
    private String _fileMask = null;

    /** Directory to get file */
    private String _currentDir = null;

    private String _errorDir = null;

    /** Directory to move file */
    private String _archiveDir = null;

    /** Suffix Mode */
    private String _suffixName = DEFAULT_SUFFIX;
    private String _suffixType = DEFAULT_SUFFIX_TYPE;

    private String _createMode = null;

    private String _postRead = null;


    private boolean  _scanSubdirs        = false;
    private String   _sortType           = null;

    /** object used to filter files based on pattern in fileMask */
    private FileNameFilterImpl _fileNameFilter = null;

    private int _readLimit = 0;

    private static FileModifiedTimeComparator fileModifiedTimeComparator = new FileModifiedTimeComparator();

    /**
    * Constructs an FileResource.
    */

    public FileResource()
   {
       _fileNameFilter =  new FileNameFilterImpl();
       _sortType  = SORT_TYPE_DEFAULT;
   }


    public void setScanSubDirs(boolean scanSubDirs)
    {
       _scanSubdirs = scanSubDirs;
    }

    public void setFileMask(String fileMask)
    {
        _fileNameFilter.setFileMask(fileMask);
        _fileMask = fileMask;
    }

    public void setReadLimit(int readLimit)
    {
        // Zero means no limit and is stored as -1, so the checks elsewhere only need to test for
        // INFINITE_READ_LIMIT.
        _readLimit = (readLimit == 0) ? INFINITE_READ_LIMIT : readLimit;        
    }

    public void setSortType(String sortType)
    {
        _sortType = sortType;
    }

    public void setPostRead(String postRead)
    {
        _postRead = postRead;
    }

    private boolean startsWithDirectoryPrefix(String name) {

        // Treats a name as absolute when it starts with "/" or "\" or contains a ":" anywhere, as
        // in "C:\x".
        if( name.startsWith(UNIX_PATH_PREFIX) || name.startsWith(UNC_PATH_PREFIX) ||
            name.indexOf(WINDOWS_DRIVE_SPEC) != -1 ) {
            return true;
        }

        return false;
    }

    /**
    * Sets the Directory Name.
    * @param dirName - Directory Name
    */

    public void setDirectoryName(String dirName)
   {
       _currentDir = dirName;
   }

    /**
    * Sets the Archive Directory Name.
    *
    * @param dirName - Name of the Archive Directory
    */

    public void setArchiveDirectoryName(String dirName)
    {
        _archiveDir = dirName;
    }

    public String getArchiveDirectoryName()
    {
        return _archiveDir;
    }
    /**
    * Sets the Error Directory Name.
    *
    * @param dirName - Name of the Error Directory
    */

    public void setErrorDirectoryName(String dirName)
    {
        _errorDir = dirName;
    }

    public String getErrorDirectoryName()
    {
        return _errorDir;
    }

    /**
    * Gets the Directory path. Falls back to the user.dir system property
    * when no directory is set, and to the drive of user.dir when the
    * directory is the root "/".
    */

    public String getDirectoryPath()
    {
       /**
        * if it is null, the value of the user.dir system property is used.
        */
        if (_currentDir==null)
            return System.getProperty("user.dir");

        // The root "/" maps to the drive of user.dir, so "C:\work" gives "C:". When user.dir has
        // no colon, "/" is returned unchanged.
        if (_currentDir.equals(UNIX_PATH_PREFIX)){
            //hope you wont ask for the root of a network drive.
            String userDir = System.getProperty("user.dir");
            int index = userDir.indexOf(":");
            if (index != -1) {
                return userDir.substring(0,index+1);
            }
        }
       return _currentDir;

    }

    /**
    * Gets the files of the previous poll which are gone or whose size has not
    * changed since then.
    *
    * @return List - the unmodified files, limited to the read limit
    */


    public List<File> getUnmodifiedFiles(Map<File, Long> prevpollFileMap)
    {
        Set<File> curFileSet = new HashSet<File>();
        
        // Sorting by modified time needs every file, so the uncapped scan is used. The default
        // scan stops after twice the read limit.
        if (_sortType.equalsIgnoreCase(SORT_TYPE_MODIFIED_TIME))
        {
            curFileSet = getAllFiles(new File(getDirectoryPath()));
        }
        else
        {
            curFileSet = getAllFiles(new File(getDirectoryPath()),0);
        }

        // skip any files that are modified
        List<File> result = new LinkedList<File>();
        Set<File> fileSet = prevpollFileMap.keySet();

        for (File file : fileSet)
        {
           // A file is kept when this scan did not see it, or when its length equals the length
           // recorded at the previous poll. Long is unboxed here, so this compares numbers, not
           // references.
           if (!curFileSet.contains(file) ||
               prevpollFileMap.get(file) == file.length())
           {
               result.add(file);
           }
        }

        if (_sortType.equalsIgnoreCase(SORT_TYPE_MODIFIED_TIME))
        {
            Collections.sort(result, fileModifiedTimeComparator);
        }
        // With the limit at -1 every file is returned. Otherwise only the first _readLimit of the
        // sorted list are kept.
        if ((_readLimit != INFINITE_READ_LIMIT) && (_readLimit < result.size()))
        {            
            // subList returns a view backed by the LinkedList, not a copy.
            result= result.subList(0,_readLimit);
        }
        return result;
    }

    private Set<File> getAllFiles(File directory)
    {
        ArrayList<File> files = listFiles(directory, _fileNameFilter);
        Set<File> fileSet = new HashSet<File>();        
        if (files==null)
        {
            return Collections.emptySet();
        }

        // The loop bound is re-read each pass because subdirectory entries are appended to files.
        // This makes a breadth-first walk without recursion. A subdirectory is only entered if its
        // own name passes the file mask.
        for(int i=0; i < files.size(); i++)
        {
            File file = files.get(i);
            if(file.isFile())
            {
                fileSet.add(file);
            }
            else if(file.isDirectory() &&_scanSubdirs)
            {
                ArrayList<File> childFiles = listFiles(file, _fileNameFilter);
                if (childFiles != null)
                {
                    files.addAll(childFiles);
                }
            }

        }
        return fileSet;

    }

    /*
     * This function will return all the child files of the directory passed, in default order.
     * It will stop reading the files once their count equals 2*readLimit.
     *
     */
    
    private Set<File> getAllFiles(File directory, int filesRead)
    {
        ArrayList<File> files = listFiles(directory, _fileNameFilter);        
        if (files==null)
        {
            return Collections.emptySet();
        }

        Set<File> fileSet = new HashSet<File>();
        for(int i=0; i < files.size(); i++)
        {
            File file = files.get(i);
            if(file.isFile())
            {
                fileSet.add(file);
                if (INFINITE_READ_LIMIT != _readLimit)
                {
                   filesRead++;
                   // Only files count toward the cap, not directories. With a read limit of 5, the
                   // scan returns after the 10th file.
                   if (filesRead == (2 * _readLimit))
                   {
                       return fileSet;
                   }
                }
            }
            else if(file.isDirectory() && _scanSubdirs )
            {
                ArrayList<File> childFiles = listFiles(file, _fileNameFilter);                
                if (childFiles != null)
                {
                    files.addAll(childFiles);
                }
            }

        }
        return fileSet;

    }

    private ArrayList<File> listFiles( File directory, FilenameFilter filter)
    {
        String[] paths;
        // list() returns null when the path is not a directory or cannot be read. Callers treat
        // that as an empty result.
        if (null == (paths = directory.list()))
        {
            return null;
        }
        ArrayList<File> list = new ArrayList<File>();
        String path;
         for( int i = 0, length = paths.length; i < length; i++ )
         {
             path = paths[i];
             if( filter.accept( directory, path ) )
             {
                 list.add(new File(directory, path));
             }
          }
        return list;
    }


    public ArrayList<File> listFiles(File directory)
    {
        File[] paths;
        if (null == (paths = directory.listFiles()))
        {
            return null;
        }
        ArrayList<File> list = new ArrayList<File>();
        String fileName ;
         for( int i = 0, length = paths.length; i < length; i++ )
         {
             fileName = paths[i].getName();
             if(  _fileNameFilter.accept( directory, fileName ) )
             {
                 list.add(paths[i]);
             }
          }
        return list;
    }


    public Map<File, Long> getFileVsSizeMap(File directory)
    {
        ArrayList<File> files = listFiles(directory, _fileNameFilter);
        if (files==null)
        {
            return Collections.emptyMap();
        }

        Map<File, Long> fileMap = new HashMap<File, Long>();
        int filesRead = 0;
        for(int i=0; i < files.size(); i++)
        {
            File file = files.get(i);
            if(file.isFile())
            {
                fileMap.put(file, file.length());
                // The cap applies only to the default order. Modified-time sorting needs the whole
                // directory to find the oldest files.
                if (!_sortType.equalsIgnoreCase(SORT_TYPE_MODIFIED_TIME) &&
                    _readLimit != INFINITE_READ_LIMIT)
                {
                    filesRead++;
                    // in case of ascending sorting not (sortby modified time or default sort order)
                    // returning all files will be inefficient for large number of files.Build the map
                    // for maximum of twice the read limit and return.
                    if (filesRead == (2 * _readLimit))
                    {
                        return fileMap;
                    }
                }
            }
            else if(file.isDirectory() &&_scanSubdirs)
            {
                ArrayList<File> childFiles = listFiles(file, _fileNameFilter);
                if (childFiles != null)
                {
                    files.addAll(childFiles);
                }
            }

        }
        return fileMap;
    }

    /**
     * Function to get the list of files matching a string expression.
     * If the expressiuon is null, then get all the files.
     *
     * @param fileName  -   File Name pattern
     * @return Iterator -   List of Files which matches the expression
     */

    public Iterator getFiles(String fileName)
    {
       return getFiles(getDirectoryPath(),fileName);
    }

    /**
     * Matches by substring of the name, not by the file mask, and lists only files directly in
     * dir. A null pattern matches every file.
     */
    public Iterator getFiles(String dir, String fileName)
    {
		ArrayList<File> fileList = new ArrayList<File>();
		File currentDir = new File( dir );
		File[] files = currentDir.listFiles();
		if(files != null)
		{
			for(int i=0; i < files.length; i++)
			{
				if( files[i].isFile() &&
					(fileName == null || (files[i].getName().indexOf(fileName) != -1)))
				{
					fileList.add(files[i]);
				}
			}
		}
		return fileList.iterator();
    }

    /**
     * Function to get the list of file names matching a string expression.
     * If the expressiuon is null, then get all the files.
     *
     * @param fileName  -   File Name pattern
     * @return Iterator -   List of file names which match the expression
     */

    private Iterator getFileNames(String dir, String fileName) throws java.io.IOException
    {
		ArrayList<String> fileList = new ArrayList<String>();
		File currentDir = new File( dir );
		File[] files = currentDir.listFiles();

		if(files != null)
		{
			for(int i=0; i < files.length; i++)
			{
				if( files[i].isFile() &&
					(fileName == null || (files[i].getName().indexOf(fileName) != -1)))
				{
					fileList.add(files[i].getName());
				}
			}
		}
		return fileList.iterator();
    }

    /**
     * Method which would be invoked after the file is read.
     *
     * @param file the file that was read
     * @throws TransportException
     */
    public String handlePostRead(File file) throws TransportException
    {
	    if(_postRead != null)
		{
			// The "Archive" match ignores case and needs an archive directory. Any other non-null
			// value, or "Archive" with no directory set, deletes the file. Null leaves the file in
			// place and returns null.
			if(_postRead.equalsIgnoreCase("Archive") &&
				getArchiveDirectoryName() != null)
			{
				return renameTo(file, getArchiveDirectoryName());
			}
			else
			{
				if(!file.delete())
				{
					throw new TransportException("Unable to delete the file: "+file.getAbsolutePath());
				}
			}
		}
		return null;
    }

    /**
     * This function moves the file into the given directory.
     */

    public String renameTo(File file, String toDirPath) throws TransportException {
	File renamedFile = getRenameFile(toDirPath, file);
	if( !file.renameTo(renamedFile) )
	    {
		throw new TransportException( "Unable to rename the file from : " +
					      file.getAbsolutePath() + "to " + renamedFile.getAbsolutePath() );
	    }
	return renamedFile.getAbsolutePath();
    }

    public String copyFileToDirectory( File file, String dir) throws TransportException
    {
		File renameFile = getRenameFile(dir, file);
		String renamedFileName = renameFile.getAbsolutePath();	
		copy(renamedFileName, file);
		return renamedFileName;
    }

    public File getRenameFile(String dir, File file) throws TransportException {

		File renameFile = null;
		String renamedFileName = null;
		// Throws when either the directory is null or the source file is missing.
		if(dir != null && file.exists())
		{
			File directory = new File(dir);
			// The result of mkdirs is not checked. Existence is tested afterwards, which also
			// covers a directory that already exists.
			directory.mkdirs();
			if (!directory.exists()) {
				throw new TransportException ("Could not find archive directory " + directory);
			}
	    
			renameFile = new File(dir,file.getName());    
			// On a name clash, generateFileName builds the name from the file name and the suffix
			// settings.
			if(renameFile.exists())
			{
				renameFile = new File(dir, generateFileName(dir, file.getName()));
			}
		}
		else
		{
			throw new TransportException("File "+file+" or directory "+ dir + " does not exist");
		}
	
		return renameFile;
    }

    /**
     * Gets the highest file index corresponding to the file mask in its
     * directory.
     *
     * @return int highest file index
     */

    private int getHighestFileIndex(String dir, String fileMask) throws java.io.IOException {

        Iterator fileNames = getFileNames(dir, fileMask);
        int highestIndex = 0;
        int index;
        int strIndex;
        int extnIndex;
		String fileName = null;

        while(fileNames.hasNext())
        {
            fileName = (String)fileNames.next();

            // Only names beginning with the mask followed by the suffix count. With mask "data"
            // and suffix "_", "data_12.xml" yields 12. A name whose index is not a number is
            // skipped.
            if(!fileName.startsWith(fileMask+_suffixName))
				continue;

            strIndex = fileName.lastIndexOf(_suffixName);
            if(strIndex != -1)
            {
                extnIndex = fileName.lastIndexOf('.');
                if (extnIndex != -1) {
                    try {
						index = Integer.parseInt(fileName.substring(strIndex+_suffixName.length(), extnIndex));
						if(index > highestIndex)
						{
                            highestIndex = index;
						}
					}
					catch(NumberFormatException nfe) {}
                }
                else {
                    try {
						index = Integer.parseInt(fileName.substring(strIndex+_suffixName.length()));
						if(index > highestIndex)
						{
                            highestIndex = index;
						}
					}
					catch(NumberFormatException nfe) {}
                }
            }

        }
        return highestIndex;
    }

    /**
     * Generates the file name based on the mask and suffix type. When a
     * suffix type is set, the current time is appended to the name part.
     *
     * @return String new file name
     */

    private String generateFileName(String dir, String fileMask) {

        String extnPart = getExtnPart(fileMask);

        // When a suffix type is set, the name part gets the suffix and a timestamp in
        // yyyy-MM-dd-HH-mm-ss-SSS form ahead of the extension. Otherwise the name is returned as given.
        if (_suffixType != null) {

            if (extnPart != null) {
                return getNamePart(fileMask) + _suffixName + getTime() + '.' + extnPart;

            }
            else {
                return getNamePart(fileMask)+_suffixName + getTime();
            }
        }
        else
            return fileMask;

    }

    /**
     * Rename the file with name fileName
     * @param   fileName File name to be renamed to
     * @throws IllegalArgumentException, FileNotFoundException, IOException, SecurityException
     */

    public void rename(String fileName) throws FileNotFoundException,
            IOException, SecurityException,IllegalArgumentException {

        File file = null;
        File renameFile = null;
	if(fileName == null)
			throw new IllegalArgumentException();


	fileName = fileName.trim();

	if(startsWithDirectoryPrefix(_fileMask)) {

		file = new File(_fileMask);

        }
	else {

		file = new File( getDirectoryPath(), _fileMask);

        }

        if(!file.exists())
        {
            throw new FileNotFoundException("File does not exist");
        }
        if(!file.canWrite())
        {
            throw new SecurityException("Not allowed to rename");
        }

        if(startsWithDirectoryPrefix(fileName)) {

	    renameFile = new File(fileName);
        }
	else {

	    renameFile = new File(getDirectoryPath(), fileName);

        }
	try {

            // Every failure, including the IOException just above, leaves as the same plain
            // IOException.
            if(!file.renameTo(renameFile))
	    {
		throw new IOException("Could not rename the file");
	    }
        }
        catch(Exception e)
        {
            throw new IOException("Could not rename the file");
        }
    }

    /**
     * Deletes the file
     * @throws FileNotFoundException, IOException, SecurityException
     */
    public void delete() throws FileNotFoundException, IOException, SecurityException {

        File file = null;

        if(startsWithDirectoryPrefix(_fileMask))
	{
            file = new File(_fileMask);
        }
        else
	{
            file = new File( getDirectoryPath(), _fileMask);
        }

        if(!file.exists())
        {
            throw new FileNotFoundException("File does not exist");
        }
        if(!file.canWrite())
        {
            throw new SecurityException("Not allowed to delete");
        }
        if(!file.delete())
	{
            throw new IOException("Could not delete the file");
        }
    }

    public void copy(String tofileName, File fromFile) throws TransportException {

        FileChannel fileReader = null;
        FileChannel fileWriter = null;

        try
        {

            if(tofileName == null)
                throw new IllegalArgumentException();

            tofileName = tofileName.trim();

            File copyFile = new File(tofileName);

            if(!fromFile.exists()) {
                throw new FileNotFoundException("File " + fromFile + " does not exist");
            }

            fileReader = new FileInputStream(fromFile).getChannel();
            // Opening the output stream creates the target or truncates an existing one.
            fileWriter = new FileOutputStream(copyFile).getChannel();

            // One transfer may move fewer bytes than asked, so it is repeated until all are copied.
            for (long position = 0; position < fileReader.size(); )
                position += fileReader.transferTo(position, fileReader.size() - position, fileWriter);

        }
        catch( FileNotFoundException e )
        {
            String msg = FileTransportLogger.fileWriteErrorLoggable(e).getMessage();
            throw new TransportException(msg, e);
        }
	    catch( IOException e )
        {
            String msg = FileTransportLogger.fileWriteErrorLoggable(e).getMessage();
            throw new TransportException(msg, e);

        }
        catch (Exception e)
        {
            String msg = FileTransportLogger.fileWriteErrorLoggable(e).getMessage();
            throw new TransportException(msg, e);

        }
        finally
        {
            try {
                if(fileReader != null)
                    fileReader.close();
                if(fileWriter != null)
                {
                    // force(false) flushes the file content to the device without insisting on
                    // metadata. An IOException here replaces any exception from the try block.
                    try {
                        fileWriter.force(false);
                    } finally {
                        fileWriter.close();
                    }
                }
            }
            catch( IOException e )
            {
                throw new TransportException(e.getMessage(), e);
            }
        }
    }

    /**
     * Orders files oldest first by last-modified time. Equal times compare as 0, so their relative
     * order is left to the sort.
     */
    public static class FileModifiedTimeComparator implements Comparator
    {
        public int compare(Object file1,Object file2)
        {
            if(((File)file1).lastModified() < ((File)file2).lastModified())
            {
                return -1;
            }
            else if(((File)file1).lastModified() > ((File)file2).lastModified() )
            {
                return 1;
            }
            else
            {
                return  0;
            }
        }
        /**
         * The comparator holds no state, so any two instances are equal. This also allows one
         * shared static instance.
         */
        @Override
        public  boolean  equals(Object comp)
        {
            return comp instanceof FileModifiedTimeComparator;
        } 
    }
    
    /**
     * Gets the current time
     */
    private String getTime(){

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
        return df.format(new Date());

    }

    public static String getNamePart(String fileName) {

        // Splits at the last dot, so "a.b.txt" gives "a.b". A name with no dot is returned whole.
        int extnIndex = fileName.lastIndexOf('.');
		String namePart;
        if (extnIndex != -1)
            namePart = fileName.substring(0, extnIndex);
        else
            namePart = fileName;
        return namePart;
    }

    public static String getExtnPart(String fileName) {

        // For "a.b.txt" this gives "txt". With no dot it gives null, never an empty string.
        int extnIndex = fileName.lastIndexOf('.');
		String extnPart;
        if (extnIndex != -1)
            extnPart = fileName.substring(extnIndex+1);
        else
            extnPart = null;

        return extnPart;
    }
	public static void write(FileOutboundMessageContext context, FileOutBoundProperties obProperties)
			throws TransportException
    {
        RequestHeaders fileReqHeaders = null;
        File resultFile = null;
        try
        {
            // The raw path keeps percent escapes undecoded, so "%20" stays literally in the
            // directory name.
            String parentDir = context.getURI().getRawPath();
            File dir = new File(parentDir);
            if (!dir.exists())
            {
                dir.mkdirs();
            }

            FileRequestMetaDataPojo reqMetaData = (FileRequestMetaDataPojo)context.getRequestMetaData();
            if (reqMetaData != null)
            {
                fileReqHeaders = reqMetaData.getHeaders();
            }

            if (fileReqHeaders != null)
            {
                String targetFileName = (String)fileReqHeaders.getHeader("fileName");
                if (targetFileName!=null)
                {
                    // When the header is flagged as a file path, subdirectories in it are kept but
                    // must stay inside parentDir. Otherwise only the last path segment is used.
                    if (reqMetaData.isFilePath())
                    {
                        resultFile = createUniqueFile (resolveInDirectory(parentDir, targetFileName), obProperties);
                    }
                    else
                    {
                        // A backslash is looked for only when there is no forward slash. So
                        // "a\b/c" gives "c", while "a/b\c" gives "b\c".
                        int idx = targetFileName.lastIndexOf('/');
                        if (idx  == -1)
                        {
                            idx = targetFileName.lastIndexOf('\\');
                        }
                        if (idx != -1)
                        {
                            targetFileName = targetFileName.substring(idx + 1);
                        }
                        resultFile = createUniqueFile(new File(parentDir, targetFileName), obProperties);
                    }
                }
            }

            // With no usable fileName header, the message id becomes the file name.
            if (resultFile == null)
            {
                resultFile = createUniqueFile(new File(parentDir, context.getMessageId()), obProperties);
            }

            if (FileTransportProvider.isDebugEnabled())
            {
                FileTransportProvider.debug("Writing the file of messageid:" + context.getMessageId()
                + " to " + resultFile.getAbsolutePath() + "..." );
            }

            FileOutputStream ostream = new FileOutputStream(resultFile);
            try
            {
                Source src = context.getRequestPayload();
                if (src != null)
                {
                    src.writeTo(ostream,null);
                }
            }
            finally
            {
                ostream.close();

            }

            // update the context with the new filePath it can be easier accessible.
            context.setFilePath(resultFile.getCanonicalPath());
            if (FileTransportProvider.isDebugEnabled())
            {
                FileTransportProvider.debug("Wrote successfully." + resultFile.getAbsolutePath());
            }


        }
        catch(IOException fnfe)
        {
             // Removes the file already created by createUniqueFile, including a partly written
             // one, so a failed write leaves no file behind.
             deleteFileIfExists(resultFile);
             String msg = FileTransportLogger.fileWriteErrorLoggable(fnfe).getMessage();
             throw new TransportException(msg, fnfe);

        }
        catch(Exception ex)
        {
             deleteFileIfExists(resultFile);
             throw new TransportException(ex.getMessage(), ex);
        }

    }
    /**
     * Resolves a header-supplied relative path under parentDir and rejects it if the canonical
     * result leaves that directory, for example through "..".
     */
    private static File resolveInDirectory(String parentDir, String relativePath) throws IOException
    {
        File target = new File(parentDir, relativePath);
        String basePath = new File(parentDir).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator keeps a sibling with a common prefix out. A base of "/data/in"
        // must not accept "/data/inbox/x". A name that resolves to the base directory itself is
        // also refused.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.startsWith(basePrefix))
        {
            throw new IOException("File name " + relativePath + " resolves outside the directory " + parentDir);
        }
        return target;
    }
    private static void deleteFileIfExists(File resultFile)
    {
        if (resultFile!= null && resultFile.exists())
        {
            resultFile.delete();
        }
    }
    /**
     * Creates a new file with the given properties in the directory specified by tmpFile.
     *
     * @param tmpFile The file that contains the directory
     * @return The created file
     */
    private static File createUniqueFile(File tmpFile,FileOutBoundProperties obProperties)
            throws IOException {
        File parentFile = tmpFile.getParentFile();
        if (!parentFile.exists()) {
            if (!parentFile.mkdirs()) {
                throw new IOException(FileTransportLogger.directoryCreationError(
                        parentFile.getAbsolutePath()));
            }
        }

        String name = tmpFile.getName();
        String prefix = obProperties.getPrefix();

        StringBuilder fileName = new StringBuilder() ;

        // An empty prefix or suffix is treated like null and adds nothing.
        if (prefix != null && !prefix.equals(""))
        {
            fileName.append(prefix);
        }

        fileName.append(name);

        // from now fileName contains a prefix ('', if there's no prefix)

        StringBuilder tmp = new StringBuilder(fileName );


        String suffix;
        boolean hasSuffix = false;

        //determine suffix
        suffix = obProperties.getSuffix();
        if (suffix != null && !suffix.equals(""))
        {
            tmp.append(suffix);
            hasSuffix = true;
        }

        String newFileName = tmp.toString();

        File newFile = new File(parentFile, newFileName);

        // try with the without appendix
        boolean newFileCreated = newFile.createNewFile();
        // createNewFile creates the file only if no file of that name exists, as one step. So two
        // writers never get the same file.
        if (newFileCreated)
        {
            return newFile;
        }
        else
        {
            // append a random number until we can create the new file.
            do
            {
               // Each retry appends to the previous attempt rather than starting over. With prefix
               // "p", name "m" and suffix ".xml", the tries run "pm.xml", "pm123.xml", then
               // "pm123.xml456.xml".
               int no = new Random().nextInt(1000000);
               fileName.append(no);

               if (hasSuffix)
               {
                   fileName.append(suffix);
               }

               newFileName = fileName.toString();
               newFile = new File(parentFile, newFileName);
            }
            while (!newFile.createNewFile());

            return newFile;
        }
    }

    /**
    * Main function to test the class
    */

    public void main(String args[]) {

        FileResource resource = new FileResource();
        resource.setDirectoryName("c:\\temp");
        resource.setFileMask("*");
    }

}
