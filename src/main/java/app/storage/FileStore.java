/*
 * Reads and writes files for the app. It opens input streams from content URIs, assets and plain
 * files, and writes byte arrays into a docs/ folder under the app's private files directory.
 * convertFileToUri copies a file into that folder using resolveWriteTarget's naming rules and
 * returns a FileProvider content Uri, while saveBytesToFilesDir writes bytes there and returns a
 * file Uri. Failures are printed and turned into a null result rather than thrown. Instance
 * methods rely on the Context given to the constructor, while the static openers take one per
 * call.
 */
package app.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.content.FileProvider;

import app.text.FileTypes;
import app.util2.DebugLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileStore {

    /**
     * May be null; getFilesDirectory then returns null, which makes every write path here return
     * null.
     */
    private Context context = null;

    public FileStore(Context context) {
    	this.context = context;
    }
    
    /**
     * Returns null for a null or blank string, for a Uri the resolver cannot open, or when no
     * descriptor comes back. The returned stream closes the descriptor when it is closed, so the
     * caller owns it and must close it.
     */
    public static FileInputStream openAssetFileStream(Context context, String uriString) {
        FileInputStream fis = null;

        DebugLogger.getInstance().log("FAM", "getAssetFileInputStream --- START");

        if (uriString != null && !"".equals(uriString.trim())) {
            Uri uri = Uri.parse(uriString).normalizeScheme();

            try {
                ContentResolver resolver = context.getContentResolver();

                AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r");

                if (fd != null) {
                    fis = new AssetFileDescriptor.AutoCloseInputStream(fd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return fis;
    }

    /**
     * Opens a bundled asset by its path. A missing asset throws inside the try and null comes
     * back; the caller must close any stream it gets.
     */
    public static InputStream openAssetStream(Context context, String assetKey) {
    	InputStream in = null;
    
    	try {
    		if (context.getAssets() != null) {
    			in = context.getAssets().open(assetKey);
    		}
    	} catch (Exception e) {
            e.printStackTrace();
        }
    
    	return in;
    }

    /**
     * Returns null for a null file, a directory, or a path that is not an existing regular file.
     */
    private FileInputStream openFileStream(File file) {
        FileInputStream fis = null;

        try {
            if (file != null) {
            	if (file.isFile()) {
            		fis = new FileInputStream(file);
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fis;    
    }

    /**
     * Builds the output File inside docs/ and lowercases only the name part. A name containing a
     * dot is used alone and the extension is ignored: ("Scan.PDF", "png") gives scan.pdf. A
     * dotless name is joined to the extension, adding a dot when the extension lacks one: ("scan",
     * "pdf") and ("scan", ".pdf") both give scan.pdf. With no usable name, the millisecond clock
     * value followed by the extension becomes the name. With neither name nor extension, or with
     * no directory, the result is null.
     */
    private File resolveWriteTarget(String fileName, String fileExt) {
        DebugLogger.getInstance().log("FAM", "getWriteTarget --- START");

        File dir = getFilesDirectory(true);
        File target = null;

        try {
            if (dir != null) {
                if (fileName != null && !"".equals(fileName.trim()) && fileName.contains(".")) {
                    target = new File(dir, fileName.toLowerCase());
                } else if (fileName != null && !"".equals(fileName.trim()) && fileExt != null && !"".equals(fileExt.trim())) {
                    if (fileExt.contains(".")) {
                        target = new File(dir, fileName.toLowerCase() + fileExt);
                    } else {
                        target = new File(dir, fileName.toLowerCase() + "." + fileExt);
                    }
                } else if (fileExt != null && !"".equals(fileExt.trim())) {
                    if (fileExt.contains(".")) {
                        target = new File(dir, System.currentTimeMillis() + fileExt);
                    } else {
                        target = new File(dir, System.currentTimeMillis() + "." + fileExt);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return target;
    }

    /**
     * Writes the whole array to the resolved target, overwriting an existing file of that name,
     * then asks FileProvider for a content Uri under the given authority. If getUriForFile throws,
     * for example when the path or authority is not covered by a configured provider, the file
     * stays written but null is returned.
     */
    private Uri writeBytesAndGetUri(byte[] bytes, String fileName, String authority, String fileExt) {
        DebugLogger.getInstance().log("FAM", "writeToDisk --- START");

        File target = resolveWriteTarget(fileName, fileExt);
        Uri uri = null;

        try {
            if (target != null) {
                try (FileOutputStream fos = new FileOutputStream(target)) {
                    fos.write(bytes);
                    uri = FileProvider.getUriForFile(context, authority, target);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            uri = null;
        }

        return uri;
    }

    /**
     * Copies the file's bytes into docs/ and returns a content Uri for the copy. The MIME type
     * only supplies an extension, which resolveWriteTarget ignores whenever the file's own name
     * already contains a dot. An unreadable or empty file gives null.
     */
    public Uri convertFileToUri(File file, String authority, String contentType) {
        DebugLogger.getInstance().log("FAM", "convertFileToUri --- START");

        if (file == null) { return null; }

        String fileName = file.getName();
        Uri uri = null;
        String fileExt = FileTypes.mimeToExtension(contentType);

        DebugLogger.getInstance().log("FAM", "convertFileToUri --- details:" + fileName + "," + fileExt);

        try {
            // openFileStream may return null; try-with-resources accepts a null resource and
            // simply skips closing it.
            try (FileInputStream fis = openFileStream(file)) {

                if (fis != null) {
                    // Reads in 1024-byte chunks into memory, so the whole file is held at once
                    // before it is written out.
                    byte[] buffer = new byte[1024];
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int lengthRead = 0;

                    while ((lengthRead =  fis.read(buffer, 0, 1024)) != -1) {
                        bos.write(buffer, 0, lengthRead);
                    }

                    if (bos.size() > 0) {
                        DebugLogger.getInstance().log("FAM", "convertFileToUri --- has data output size:" + bos.size());
                        uri = writeBytesAndGetUri(bos.toByteArray(), fileName, authority, fileExt);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            uri = null;
        }
    
        return uri;
    }

    public FileInputStream openUriInputStream(Uri uri) {
        DebugLogger.getInstance().log("FAM", "getFileInputStream --- START");

    	FileInputStream fis = null;
    
    	try {
    		ContentResolver resolver = context.getContentResolver();
    		ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r");
    		
    		if (pfd != null) {
    			fis = new ParcelFileDescriptor.AutoCloseInputStream(pfd);
    		}
    	} catch (Exception e) {
            e.printStackTrace();
        }
    	
    	return fis;
    }

    public FileInputStream openNamedFileStream(File directory, String fileName) {
    	FileInputStream fis = null;
    
    	try {
    		fis = new FileInputStream(new File(directory, fileName));
    	} catch (Exception e) {
            e.printStackTrace();
            fis = null;
        }

    	return fis;    
    }

    /**
     * Returns the app's private files directory, or its docs/ subfolder when asked, creating it if
     * needed. Returns null when the context is missing or a directory cannot be made.
     */
    public File getFilesDirectory(boolean withDocSubfolder) {
        DebugLogger.getInstance().log("FAM", "getFilesDirectory --- START");

        File writeDir = null;

        if (context == null) return writeDir;

        try {
            writeDir = context.getFilesDir();

            // mkdirs() returns false when the directory already exists, so isDirectory() is what
            // accepts the usual case.
            if (writeDir.mkdirs() || writeDir.isDirectory()) {
                if (withDocSubfolder == true) {
                    File docDir = new File(writeDir, "docs/");

                    if (docDir.mkdirs() || docDir.isDirectory()) {
                        writeDir = docDir;
                    } else {
                        writeDir = null;
                    }
                }
            } else {
                writeDir = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            writeDir = null;
        }

        return writeDir;
    }

    /**
     * Writes the bytes to docs/ under fileName exactly as given, with no lowercasing or extension
     * handling, and overwrites any existing file. Returns a file: Uri rather than a FileProvider
     * one. Returns null if the directory is unavailable or the write throws, and a partly written
     * file may remain in that case.
     */
    public Uri saveBytesToFilesDir(String fileName, byte[] bytes) {
        DebugLogger.getInstance().log("FIOM", "writeToDisk --- START");

        Context context = this.context;
        // A second FileStore on the same context yields the same directory that
        // getFilesDirectory(true) on this one would.
        FileStore fio = new FileStore(context);
        File writeDir = fio.getFilesDirectory(true);

        if (writeDir == null) {
            return null;
        }

        DebugLogger.getInstance().log("FIOM", "writeToDisk --- has directory");

        File outfile = new File(writeDir, fileName);
        FileOutputStream os = null;
        Uri uri = null;

        try {
            os = new FileOutputStream(outfile);
            os.write(bytes);
            uri = Uri.fromFile(outfile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // flush and close run even after a failed write; their own errors are printed but do
            // not change the returned Uri.
            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return uri;
    }
}
