/*
 * Builds multipart POST requests: execute() uses RadixRequest's flag constructor, which reads the
 * file, part name and type held in these fields, along with the text params. Only the application
 * context is kept.
 */
package volley;

import android.content.Context;

import java.io.File;

public class POSTFILE extends ApiUtils {
    private POSTFILE getPOSTFILE;

    private POSTFILE setFilePartName(String filePartName) {
        this.filePartName = filePartName;
        return getPOSTFILE;
    }

    private POSTFILE setFile(File file) {
        this.file = file;
        return getPOSTFILE;
    }

    /**
     * buildMultipartEntity passes this to ContentType.create as the file part's MIME type, for
     * example image/jpeg.
     */
    private POSTFILE setFileType(String fileType) {
        this.fileType = fileType;
        return getPOSTFILE;
    }

    @Override
    public String getFilePartName() {
        return filePartName;
    }

    public static POSTFILE with(Context context, String url) {
        return new POSTFILE(context.getApplicationContext(), url);
    }

    private POSTFILE(Context ctx, String url) {
        super(ctx, url, RadixRequest.RadixMethod.POST_WITH_FILE_METHOD);
        this.url = url;
    }
}
