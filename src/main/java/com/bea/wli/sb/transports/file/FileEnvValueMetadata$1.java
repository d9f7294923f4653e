package com.bea.wli.sb.transports.file;

/**
 * Declares no members and is visible only inside this package.
 */
class FileEnvValueMetadata$1 {}
