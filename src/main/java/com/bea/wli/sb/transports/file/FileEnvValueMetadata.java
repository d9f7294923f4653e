/*
 * Holds one shared EnvValueMetadata object for each of three file transport directory settings:
 * archive, stage and error. Each returns a fixed English type string, which doubles as its plain
 * description, and reports itself as a simple value. Each fetches its localized display name and
 * description from FileTransportText for the given locale. The nested classes are private, so
 * outside code reaches them only through the public constants, used as EnvValueMetadata, as the
 * startup listener does when registering them.
 */
package com.bea.wli.sb.transports.file;

import com.bea.wli.config.importexport.EnvValueMetadata;

import java.util.Locale;

public final class FileEnvValueMetadata {
    private static class FileArchiveErrorDir implements EnvValueMetadata {
        public String getEnvValueType() {
            // The type string is fixed English and not localized; getDescription() without a
            // locale returns the same text.
            return "File Archive Directory";
        }

        public String getDescription() {
            return "File Archive Directory";
        }

        public boolean isSimpleEnvValue() {
            return true;
        }

        public String getDescription(Locale locale)
        {
            return FileTransportText.FILE_ARCHIVE_DIR_DESC.get(locale);
        }

        public String getDisplayName(Locale locale)
        {
            return FileTransportText.FILE_ARCHIVE_DIR_NAME.get(locale);
        }
    }

    private static class FileStageDir implements EnvValueMetadata {
        public String getEnvValueType()
        {
            return "File Stage Directory";
        }

        public String getDescription() {
            return "File Stage Directory";
        }

        public boolean isSimpleEnvValue() {
            return true;
        }

        public String getDescription(Locale locale)
        {
            return FileTransportText.FILE_STAGE_DIR_DESC.get(locale);
        }

        public String getDisplayName(Locale locale)
        {
            return FileTransportText.FILE_STAGE_DIR_NAME.get(locale);
        }
    }

    private static class FileErrorDir implements EnvValueMetadata {
        public String getEnvValueType() {
            return "File Error Directory";
        }

        public String getDescription() {
            return "File Error Directory";
        }

        public boolean isSimpleEnvValue() {
            return true;
        }

        public String getDescription(Locale locale)
        {
            return FileTransportText.FILE_ERROR_DIR_DESC.get(locale);
        }

        public String getDisplayName(Locale locale)
        {
            return FileTransportText.FILE_ERROR_DIR_NAME.get(locale);
        }
    }

    /**
     * Created once when the class loads and shared by every caller; the fields are final, so each
     * constant always refers to the same object.
     */
    public static final FileArchiveErrorDir FILE_ARCHIVE_DIR = new FileArchiveErrorDir();
    public static final FileStageDir FILE_STAGE_DIR = new FileStageDir();
    public static final FileErrorDir FILE_ERROR_DIR = new FileErrorDir();
}
