/*
 * Uploads queued photos to the server on a worker thread, one image at a time, while an ongoing
 * notification shows how far the batch has got. Each image passes through a chain of four POST
 * requests: init, Base64 byte chunks, a query for the server's MD5, and a final save call. Each
 * step runs only when the previous response parsed with status 1. Fields carry the shared state:
 * networkGone and wifiNetworkGone stop the loops, md5 carries the local digest to the verification
 * step, and size with progressUpdate drive the notification.
 */
package com.lormevel.photoalbum_lite.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;

import ch.boye.httpclientandroidlib.NameValuePair;
import ch.boye.httpclientandroidlib.message.BasicNameValuePair;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lormevel.photoalbum_lite.UI.Activity.ImageUploadStatusActivity;
import com.lormevel.photoalbum_lite.Utils.AppConstantsUtils;
import com.lormevel.photoalbum_lite.Utils.CommonUtils;
import com.lormevel.photoalbum_lite.Utils.PrefUtils;
import com.lormevel.photoalbum_lite.data.FetchImageUploadingList;
import com.lormevel.photoalbum_lite.database.directory.DirectoryModel;
import com.lormevel.photoalbum_lite.database.directory.ImageUploadModel;
import com.lormevel.photoalbum_lite.database.myCreation.AlbumListDetail;
import com.lormevel.photoalbum_lite.database.table.ImagesUpload;
import com.lormevel.photoalbum_lite.eventBusModel.DeleteImageItem;
import com.lormevel.photoalbum_lite.eventBusModel.NetworkErrorModel;
import com.lormevel.photoalbum_lite.eventBusModel.UpdateImageDeletedInAsync;
import com.lormevel.photoalbum_lite.eventBusModel.UpdateProgress;
import com.lormevel.photoalbum_lite.gsonModel.uploadGetImageinfo.UploadGetImageinfo;
import com.lormevel.photoalbum_lite.gsonModel.uploadImageBytes.UploadImageBytes;
import com.lormevel.photoalbum_lite.gsonModel.uploadImageEnd.UploadImageEnd;
import com.lormevel.photoalbum_lite.gsonModel.uploadImageInit.UploadImageInit;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * As an IntentService it handles start intents one after another on a single worker thread, so the
 * blocking HTTP calls below never run on the main thread.
 */
public class ImageUploadService extends IntentService {
    /**
     * Holds the current batch; it is replaced by a fresh fetch after every batch that ends without
     * a network failure.
     */
    List<ImagesUpload> images = new ArrayList<>();
    ImageUploadModel imageUploadModel;
    Context context;
    /**
     * Set by any failed request in connectToServer or an unsupported network type; checked after
     * every image and every chunk to end the upload with the failure message.
     */
    boolean networkGone = false;
    /**
     * Digest of the file being uploaded, written in startUploading and compared with the server's
     * answer in the last step; an empty value stops the chain before the MD5 query.
     */
    String md5 = "";
    NotificationManager mNotifyManager;
    NotificationCompat.Builder mBuilder;
    int notification_id;
    String access_token;
    String emailId;
    long dirId;
    long albumId;
    long userId;
    Gson gson;
    /**
     * Total images in the batch, used as the denominator for the notification; onEvent may change
     * it while a batch runs.
     */
    int size = 0;
    /**
     * Number of images of the current batch already handled, reset at the start of each batch.
     */
    int progressUpdate = 0;
    int queueId = -1;
    DirectoryModel directoryModel;
    AlbumListDetail albumListDetail;
    /**
     * Chunk size for the byte upload (1 MiB), and also the threshold below which the fixed
     * 25/50/75/100 progress steps are posted.
     */
    int maxBufferSize = 1024 * 1024;
    /**
     * Set when an image must wait for Wi-Fi but the active network is not Wi-Fi; it ends both the
     * per-image loop and the batch loop without a failure message.
     */
    boolean wifiNetworkGone = false;
    String PA_UPLOAD_FAILED ="PA_UPLOAD_FAILED";
    String PA_UPLOAD_PROGRESS ="PA_UPLOAD_PROGRESS";
    /**
     * Localised "uploading" text put in front of the "n/total" counter in the notification.
     */
    String UploadingRunning="";

    public ImageUploadService() {
        super("ImageUploadService");
        // With redelivery on, an intent whose handling was cut short by the process being killed
        // is delivered again when the service restarts.
        setIntentRedelivery(true);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        context = getApplicationContext();
        access_token = PrefUtils.getString(context, "access_token", "");
        userId = PrefUtils.getLong(context, "userId", -1);
        emailId = PrefUtils.getString(context, "email", "");
        // The int extra under "ImageList" is the queue id used to select the first batch.
        queueId = intent.getExtras().getInt("ImageList");
        directoryModel = new DirectoryModel();
        imageUploadModel = new ImageUploadModel();
        albumListDetail = new AlbumListDetail();

        UploadingRunning= AppConstantsUtils.with(this).getAppConstValue(PA_UPLOAD_PROGRESS);

        // Only fields marked with @Expose in the response models are filled when parsing server
        // JSON.
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        startImageUploading();
    }


    /**
     * Start Image uploading to server
     */
    private void startImageUploading() {
        // Only this first fetch is filtered by the queue id from the intent; later batches come
        // from FetchImageUploadingList.
        images = imageUploadModel.getUploadingImages(queueId);
        // After each batch the list is fetched again, so images queued in the meantime are picked
        // up. The loop ends when nothing is left, a request failed, or photos wait for Wi-Fi.
        while (images.size() > 0 && !wifiNetworkGone) {
            // The check avoids registering twice in later rounds, which EventBus rejects with an
            // exception.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The album and directory of the first image are used for the whole batch, in the
            // notification and in the final save request.
            dirId = images.get(0).getDir_id();
            albumId = images.get(0).getAlbum_id();
            // Only one id is normalised: albumId -1 with dirId 7 becomes 0 and 7, while dirId -1
            // with albumId 4 becomes 0 and 4; when albumId is -1, dirId is not checked.
            if (albumId == -1) {
                albumId =0;
            }else if (dirId == -1) {
                dirId =0;
            }
            size = images.size();
            createNotification();
            startWorking();

            // On a network failure the notification is left showing the failure text, the loop
            // ends and the service stops without fetching more.
            if (networkGone) {
                displayImageFailmessage();
                break;
            } else {
                // A batch that ended without a network failure removes its notification before the
                // list is fetched again.
                mNotifyManager.cancel(notification_id);
                EventBus.getDefault().unregister(this);
                FetchImageUploadingList fetchImageUploadingList = new FetchImageUploadingList(context);
                images = fetchImageUploadingList.getImagesUploadList();
            }
        }
        // Reached on an empty list, a network failure or a Wi-Fi wait.
        stopSelf();
    }


    /**
     * Goes line by line for images uploading
     */
    private void startWorking() {
        progressUpdate = 0;
        for (int i = 0; i < images.size(); i++) {
            // The record is checked again because it can be removed while the batch runs; a
            // removed image still refreshes the notification but does not advance the count.
            if (imageUploadModel.isImageExists(images.get(i).getImage_id(), images.get(i).getQueueId()) > 0) {
                // The count goes up before the upload, so it counts images attempted, not images
                // confirmed by the server.
                progressUpdate = progressUpdate + 1;
                initConnection(images.get(i));
                ChangeProgress(progressUpdate, true, i);
                if (networkGone) {
                    displayImageFailmessage();
                    break;
                }else if(wifiNetworkGone){
                    break;
                }
            } else {
                ChangeProgress(progressUpdate, true, i);
            }
        }
    }


    /**
     * Create notification after image upload initilized
     */
    private void createNotification() {
        // Every batch reuses the same fixed id, so a new batch replaces the previous notification
        // instead of adding one.
        notification_id = CommonUtils.NOTIFICATION_ID;

        mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(context);
        String name="";
        // When both ids are positive, the directory name wins; when neither is, the title is
        // empty.
        if (dirId > 0) {
            name = directoryModel.getDirName(dirId);
        } else if (albumId > 0) {
            name = albumListDetail.getAlbumName(albumId);
        }
        mBuilder.setContentTitle(name);
        mBuilder.setSmallIcon(android.R.drawable.stat_sys_upload);
        // The image id is used as a MediaStore id to load a micro thumbnail of the first image.
        mBuilder.setLargeIcon(MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), images.get(0).getImage_id(), MediaStore.Images.Thumbnails.MICRO_KIND, null));
        mBuilder.setProgress(100, 0, false);
        mBuilder.setOngoing(true);

        Intent resultIntent = new Intent(context, ImageUploadStatusActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        resultIntent.putExtra("queueId", images.get(0).getQueueId());
        resultIntent.putExtra("dirId", dirId);
        resultIntent.putExtra("albumId", albumId);
        resultIntent.putExtra("name", name);
        mBuilder.setAutoCancel(true);

        // FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the activity receives this
        // batch's queue, ids and name.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        mBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;

        mBuilder.setContentText(UploadingRunning + "\t1/" + size);
        // The notification is only posted while a userId preference is stored; the same check
        // guards every notify in this class.
        if (PrefUtils.getLong(context, "userId", -1) != -1) {
            mNotifyManager.notify(notification_id, mBuilder.build());
        }
    }


    /**
     * Update progress of image upload
     *
     * @param uploadinDoneImagesCount
     * @param imageposition
     */
    public void ChangeProgress(int uploadinDoneImagesCount, boolean isUpdateProgress, int imageposition) {
        // Once a network failure is flagged, updates are skipped so they do not overwrite the
        // failure message.
        if (!networkGone) {
            if (isUpdateProgress) {
                // The bar shows done images over the batch total, truncated: 3 done of 8 gives
                // 0.375 * 100 = 37.
                mBuilder.setProgress(100, (int) (((float) uploadinDoneImagesCount / size) * 100), false);
                // The thumbnail moves on to the next image in the list, except after the last one.
                if (imageposition < images.size() - 1) {
                    mBuilder.setLargeIcon(MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), images.get(imageposition + 1).getImage_id(), MediaStore.Images.Thumbnails.MICRO_KIND, null));
                }
            }
            // The text shows the number of the image now being worked on: 3 done of 8 reads "4/8";
            // once all 8 are done the text is left as it was.
            if (uploadinDoneImagesCount < size) {
                mBuilder.setContentText(UploadingRunning +"\t" + (uploadinDoneImagesCount + 1) + "/" + size);
            }
            if (PrefUtils.getLong(context, "userId", -1) != -1) {
                mNotifyManager.notify(notification_id, mBuilder.build());
            }
        }
    }

    /**
     * Delete image if not exist in sdecard
     *
     * @param imagesUpload
     */
    private double getImageSize(ImagesUpload imagesUpload) {
        // Returns the stream's available() count of a newly opened stream as the file size, or -1
        // when the file is missing (its record is then deleted) or cannot be read.
        File imgFile = new File(imagesUpload.getImage_path());
        if (imgFile.exists()) {
            try {
                FileInputStream fis = new FileInputStream(imgFile);
                try {
                    return fis.available();
                } finally {
                    fis.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            imageUploadModel.deleteImage(imagesUpload.getImage_id(), imagesUpload.getQueueId());
        }
        return -1;
    }

    /**
     * initialize all upload steps if internet persists
     *
     * @param imagesUpload
     */
    private void initConnection(ImagesUpload imagesUpload) {
        // This local size is the file's byte count and hides the field that holds the batch total.
        double size = getImageSize(imagesUpload);
        // Empty files are dropped from the queue; -1 needs no delete here because getImageSize
        // already deleted the record of a missing file.
        if (size == 0) {
            imageUploadModel.deleteImage(imagesUpload.getImage_id(), imagesUpload.getQueueId());
        }
        // Files under 1 MiB go up in one chunk, so their progress is reported in fixed quarters by
        // the later steps instead of per chunk.
        boolean sendProgress = size < maxBufferSize;

        // isProperNetworkAvailable may set wifiNetworkGone, which makes startWorking end the batch
        // after this image.
        if (size > 0 && isProperNetworkAvailable(imagesUpload)) {
            String response = executeInitRequest(imagesUpload.getImage_name());
            // A failed request returns null, which Gson parses to null, so the status checks in
            // the next steps end the chain.
            UploadImageInit uploadImageInitModel = gson.fromJson(response, UploadImageInit.class);
            connectionUploadImageStart(imagesUpload, uploadImageInitModel, sendProgress);
        }
    }


    /**
     * start uploading images to server if internet persists
     *
     * @param imagesUpload
     * @param uploadImageInitModel
     * @param sendProgress
     */
    private void connectionUploadImageStart(ImagesUpload imagesUpload, UploadImageInit uploadImageInitModel, boolean sendProgress) {
        // Step 2 runs only when the network is up and the init response reported status 1.
        if (CommonUtils.isNetworkAvailable(getApplicationContext()) && uploadImageInitModel != null && uploadImageInitModel.getStatus() == 1) {
            // Small files start at 25; large files start at 0 and get per-chunk percentages from
            // startUploading.
            if (sendProgress) {
                EventBus.getDefault().post(new UpdateProgress(25, imagesUpload.getImage_id()));
            } else {
                EventBus.getDefault().post(new UpdateProgress(0, imagesUpload.getImage_id()));
            }
            // Returns the response to the last chunk sent, or null when the network was lost.
            String response = startUploading(imagesUpload);
            UploadImageBytes uploadImageBytesModel = gson.fromJson(response, UploadImageBytes.class);

            connectionGetMd5FromServer(imagesUpload, uploadImageBytesModel, sendProgress);
        }
    }

    /**
     * get md5 of image from server if internet persists
     *
     * @param imagesUpload
     * @param uploadImageBytesModel
     * @param sendProgress
     */
    private void connectionGetMd5FromServer(ImagesUpload imagesUpload, UploadImageBytes uploadImageBytesModel, boolean sendProgress) {
        // An empty md5 means the digest could not be computed, so the upload is not verified and
        // the chain stops here.
        if (uploadImageBytesModel != null && uploadImageBytesModel.getStatus() == 1 && !md5.equals("")) {
            if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
                if (sendProgress) {
                    EventBus.getDefault().post(new UpdateProgress(50, imagesUpload.getImage_id()));
                }
                String response = getImageUploadInfo(imagesUpload);
                UploadGetImageinfo uploadGetImageinfoModel = gson.fromJson(response, UploadGetImageinfo.class);

                connectionSaveOrDiscardOImageFromServer(imagesUpload, uploadGetImageinfoModel, sendProgress);
            }
        }
    }


    /**
     * save or discard image as per md5 on server if internet persists
     *
     * @param imagesUpload
     * @param uploadGetImageinfoModel
     * @param sendProgress
     */
    private void connectionSaveOrDiscardOImageFromServer(ImagesUpload imagesUpload, UploadGetImageinfo uploadGetImageinfoModel, boolean sendProgress) {
        if (uploadGetImageinfoModel != null && uploadGetImageinfoModel.getStatus() == 1) {
            // The upload counts as verified when the digest the server reports equals the one
            // computed locally.
            boolean uploadVerify = uploadGetImageinfoModel.getData().equals(md5);
            if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
                if (sendProgress) {
                    EventBus.getDefault().post(new UpdateProgress(75, imagesUpload.getImage_id()));
                }
                // Step 4 tells the server whether the upload was verified and which album or
                // directory it belongs to.
                String response = imageUploadingComplete(imagesUpload, uploadVerify);
                UploadImageEnd uploadImageEndModel = gson.fromJson(response, UploadImageEnd.class);
                if(uploadImageEndModel!=null && uploadImageEndModel.getStatus()==1) {
                    if (sendProgress) {
                        EventBus.getDefault().post(new UpdateProgress(100, imagesUpload.getImage_id()));
                    }
                    // The list item is removed for any successful end response, whether or not the
                    // upload was verified.
                    EventBus.getDefault().post(new DeleteImageItem(imagesUpload.getImage_id()));
                    // Only a verified upload deletes the queue record; after a digest mismatch the
                    // record stays in the upload table.
                    if (uploadVerify) {
                        imageUploadModel.deleteImage(imagesUpload.getImage_id(), imagesUpload.getQueueId());
                    }
                }
            }
        }
    }


    /**
     * Load image uploading steps (Step 1) to Init image uploading
     *
     * @param imageName
     */
    private String executeInitRequest(String imageName) {
        // Step 1 announces the upload by image name along with the user's credentials and the
        // device id.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
        nameValuePairs.add(new BasicNameValuePair("access_token", access_token));
        nameValuePairs.add(new BasicNameValuePair("servicename", "uploadImageInit"));
        nameValuePairs.add(new BasicNameValuePair("imagename", imageName));
        nameValuePairs.add(new BasicNameValuePair("userid", userId + ""));
        nameValuePairs.add(new BasicNameValuePair("email", emailId));
        nameValuePairs.add(new BasicNameValuePair("device_id", CommonUtils.ANDROID_ID));
        return connectToServer(nameValuePairs);
    }


    /**
     * initilize image uploading to server and send bytes of image one by one (Step 2)
     * uploadImageToserver get called from this function
     *
     * @param imagesUpload
     */
    private String startUploading(ImagesUpload imagesUpload) {
        FileInputStream fis = null;
        long bytes_uploaded = 0;
        int md5Calculation = 0;
        int progressVal = 0;
        float percentageUpload = 0;
        String uploadInit = "";

        File imgFile = new File(imagesUpload.getImage_path());
        if (!imgFile.exists()) {
            imageUploadModel.deleteImage(imagesUpload.getImage_id(), imagesUpload.getQueueId());
        } else {
            try {
                fis = new FileInputStream(imgFile);
                // The digest is taken over the whole file before any chunk is sent, and it stays
                // in the field for the later steps.
                md5 = generateMd5(imgFile);
                md5Calculation = 0;
                // fileSize and bytesAvailable both start as the full byte count of the freshly
                // opened stream.
                int fileSize = fis.available();
                int bytesAvailable = fis.available();

                int bufferSize = (bytesAvailable < maxBufferSize) ? bytesAvailable : maxBufferSize;
                // This buffer is allocated once at the first chunk size and reused for every later
                // read.
                byte[] chunk = new byte[bufferSize];
                int bytesRead = fis.read(chunk, 0, bufferSize);
                // A first read of zero bytes deletes the record, the loop is skipped and an empty
                // string is returned.
                if (bytesRead == 0) {
                    imageUploadModel.deleteImage(imagesUpload.getImage_id(), imagesUpload.getQueueId());
                }
                while (bytesRead > 0) {
                    if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
                        byte[] chunkData;
                        String chunkAsString = "";
                        if (fileSize > maxBufferSize) {
                            if (bytesAvailable > maxBufferSize) {
                                chunkData = chunk;
                                md5Calculation = md5Calculation + chunk.length;

                                chunkAsString = Base64.encodeToString(chunkData, Base64.DEFAULT);
                            } else {
                                // The last chunk of a file over 1 MiB is shorter than the reused
                                // buffer, so only the bytesAvailable bytes actually read are
                                // copied out; a file under 1 MiB already had an exact-size buffer.
                                byte[] tempchunkData = new byte[bytesAvailable];
                                for (int ii = 0; ii < tempchunkData.length; ii++) {
                                    tempchunkData[ii] = chunk[ii];
                                }
                                chunkData = tempchunkData;
                                md5Calculation = md5Calculation + chunkData.length;
                                chunkAsString = Base64.encodeToString(chunkData, Base64.DEFAULT);
                            }
                        } else {
                            chunkData = chunk;
                            md5Calculation = md5Calculation + chunk.length;
                            chunkAsString = Base64.encodeToString(chunkData, Base64.DEFAULT);
                        }
                        if (CommonUtils.isNetworkAvailable(getApplicationContext())) {
                            // md5Calculation minus bufferSize is the offset of this chunk's first
                            // byte: for a 2,621,440-byte file the offsets are 0, 1,048,576 and
                            // 2,097,152.
                            uploadInit = UploadImageToserver(chunkAsString, imagesUpload.getImage_name(), md5Calculation - bufferSize);
                        } else {
                            // The chunk was not sent: the upload fails as when a request fails.
                            networkGone = true;
                            uploadInit = null;
                            break;
                        }
                        // The percentage uses the offset, that is the bytes before this chunk, so
                        // the same file posts 0, 40 and 80; for files of at least 1 MiB no later
                        // step posts 100 either, since sendProgress is false.
                        percentageUpload = (float) (md5Calculation - bufferSize) / (float) fileSize;
                        progressVal = (int) (percentageUpload * 100);

                        EventBus.getDefault().post(new UpdateProgress(progressVal, imagesUpload.getImage_id()));

                        bytes_uploaded = bytes_uploaded + bufferSize;
                        bytesAvailable = fis.available();
                        // The loop ends once the stream is empty and the bytes counted equal the
                        // starting size.
                        if (bytesAvailable == 0 && fileSize == bytes_uploaded) {
                            break;
                        }
                        // Both branches give the smaller of the bytes left and 1 MiB.
                        bufferSize = (bytesAvailable < maxBufferSize) ? bytesAvailable : Math.min(bytesAvailable, maxBufferSize);
                        bytesRead = fis.read(chunk, 0, bufferSize);
                        // A chunk request that failed inside connectToServer sets the flag, which
                        // shows the failure and ends the upload of this file.
                        if (networkGone) {
                            displayImageFailmessage();
                            break;
                        }
                    } else {
                        // No network: the upload fails as when a request fails.
                        networkGone = true;
                        uploadInit = null;
                        break;
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // The returned string is the response to the last chunk sent, null after a network loss,
        // or empty when the file was missing.
        return uploadInit;
    }

    /**
     * Create md5 of image to be uploaded
     *
     * @param imgFile
     */
    private String generateMd5(File imgFile) {
        String digest = "";
        try {
            // The whole file is read into memory to compute the digest.
            byte[] bytes = readContentIntoByteArray(imgFile);
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.reset();
            algorithm.update(bytes);
            byte messageDigest[] = algorithm.digest();
            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // Adding 0x100 forces three hex digits, and the first is dropped to keep leading
                // zeros: byte 0x0a gives 266, "10a", then "0a".
                hexString.append(Integer.toString((messageDigest[i] & 0xff) + 0x100, 16).substring(1));
            }
            digest = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The digest stays empty when MD5 is unavailable.
        return digest;
    }

    /**
     * Image uploads one by one to the server
     *
     * @param chunkAsString
     * @param imagename
     * @param md5CalculationForsend
     */
    private String UploadImageToserver(String chunkAsString, String imagename, int md5CalculationForsend) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
        nameValuePairs.add(new BasicNameValuePair("access_token", access_token));
        nameValuePairs.add(new BasicNameValuePair("servicename", "uploadImageBytes"));
        nameValuePairs.add(new BasicNameValuePair("bytesarray", chunkAsString));
        nameValuePairs.add(new BasicNameValuePair("imagename", imagename));
        // The offset tells the server where this chunk's bytes start in the file.
        nameValuePairs.add(new BasicNameValuePair("offset", md5CalculationForsend + ""));
        nameValuePairs.add(new BasicNameValuePair("userid", "" + userId));
        nameValuePairs.add(new BasicNameValuePair("email", emailId));
        nameValuePairs.add(new BasicNameValuePair("device_id", CommonUtils.ANDROID_ID));
        return connectToServer(nameValuePairs);
    }

    /**
     * read bytes of image from sdcard to upload in byte format
     *
     * @param file
     * @return byte arra of file
     */
    private static byte[] readContentIntoByteArray(File file) {
        FileInputStream fileInputStream = null;
        // The array is sized from the file length; any exception is printed and the array is
        // returned as it stands.
        byte[] bFile = new byte[(int) file.length()];
        try {
            fileInputStream = new FileInputStream(file);
            BufferedInputStream bufferedInput = new BufferedInputStream(fileInputStream);
            // A single read call fills the array.
            bufferedInput.read(bFile);
            bufferedInput.close();
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bFile;
    }

    /**
     * get image uploading status as per md5
     *
     * @param imagesUpload
     */
    private String getImageUploadInfo(ImagesUpload imagesUpload) {
        // Step 3 asks the server for its digest of the uploaded image, identified by its name.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
        nameValuePairs.add(new BasicNameValuePair("access_token", access_token));
        nameValuePairs.add(new BasicNameValuePair("servicename", "uploadGetImageinfo"));
        nameValuePairs.add(new BasicNameValuePair("imagename", imagesUpload.getImage_name()));
        nameValuePairs.add(new BasicNameValuePair("userid", "" + userId));
        nameValuePairs.add(new BasicNameValuePair("email", emailId));
        nameValuePairs.add(new BasicNameValuePair("device_id", CommonUtils.ANDROID_ID));
        return connectToServer(nameValuePairs);
    }

    /**
     * save or discard images on server and get response on upload result
     *
     * @param imagesUpload
     * @param uploadVerify
     */
    private String imageUploadingComplete(ImagesUpload imagesUpload, boolean uploadVerify) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
        nameValuePairs.add(new BasicNameValuePair("access_token", access_token));
        nameValuePairs.add(new BasicNameValuePair("servicename", "uploadImageEnd"));
        nameValuePairs.add(new BasicNameValuePair("imagename", imagesUpload.getImage_name()));
        nameValuePairs.add(new BasicNameValuePair("filename", imagesUpload.getImage_name()));
        nameValuePairs.add(new BasicNameValuePair("albumid", "" + albumId));
        nameValuePairs.add(new BasicNameValuePair("directoryid", "" + dirId));
        // The flag goes out as the text "true" or "false".
        nameValuePairs.add(new BasicNameValuePair("uploadverify", "" + uploadVerify));
        nameValuePairs.add(new BasicNameValuePair("userid", "" + userId));
        nameValuePairs.add(new BasicNameValuePair("email", emailId));
        nameValuePairs.add(new BasicNameValuePair("device_id", CommonUtils.ANDROID_ID));
        return connectToServer(nameValuePairs);
    }

    /**
     * define parameters to send on server as per steps for uploading
     *
     * @param params
     */
    public String connectToServer(List<NameValuePair> params) {
        // All four steps post to the same endpoint; the servicename parameter tells them apart.
        String applicationUrl = CommonUtils.MAIN_URL + CommonUtils.UPLOAD_IMAGE_URL;
        String result = null;
        URL upload_url;
        HttpURLConnection connection = null;
        try {
            upload_url = new URL(applicationUrl);
            connection = (HttpURLConnection) upload_url.openConnection();
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // writeBytes keeps only the low byte of each char, which is enough because the query
            // is URL-encoded ASCII.
            DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
            wr.writeBytes(getQuery(params));
            wr.flush();
            wr.close();
            InputStream is = connection.getInputStream();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            String line;
            StringBuffer response = new StringBuffer();
            // Each response line is followed by a carriage return before the whole text is handed
            // to Gson.
            while ((line = rd.readLine()) != null) {
                response.append(line);
                response.append('\r');
            }
            rd.close();
            result = response.toString();
        } catch (Exception e) {
            if (e.getClass().getName().equals(UnknownHostException.class.getName())) {
                networkGone = true;
            }
            networkGone = true;
            e.printStackTrace();
        } finally {
            if (connection != null) {
                // The connection is released on success and on failure alike.
                connection.disconnect();
            }
        }
        return result;
    }

    private String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        // Builds a URL-encoded form body in list order, for example ("a","x y") and ("b","1") give
        // "a=x+y&b=1".
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (NameValuePair pair : params) {
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * Delivered while the service is registered, which happens at the start of each batch; it is
     * dropped again after a batch that ends without a network failure, or in onDestroy.
     */
    @Subscribe
    public void onEvent(UpdateImageDeletedInAsync deleted) {
        // Recomputes the total as the images still listed plus the images already done; for
        // example, 5 remaining with 3 done gives 8. The thumbnail is left unchanged.
        size = deleted.getRemaining() + progressUpdate;
        ChangeProgress(progressUpdate, false, 0);
    }

    /**
     * Uses mBuilder and mNotifyManager, so createNotification must have run first.
     */
    public void displayImageFailmessage() {
        mBuilder.setContentText(AppConstantsUtils.with(this).getAppConstValue(PA_UPLOAD_FAILED));
        // A zero maximum removes the progress bar, and leaving the ongoing state lets the user
        // dismiss the failure notice.
        mBuilder.setProgress(0, 0, false);
        mBuilder.setOngoing(false);
        // Tells the screens listening on EventBus that the upload stopped for lack of network.
        EventBus.getDefault().post(new NetworkErrorModel(true));
        if (PrefUtils.getLong(context, "userId", -1) != -1) {
            mNotifyManager.notify(notification_id, mBuilder.build());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters here as well, because a batch that ended on a network failure left the
        // service registered.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public boolean isProperNetworkAvailable(ImagesUpload imagesUpload) {
        // Classifies the active network: Wi-Fi, mobile, or another type, which flags a network
        // problem.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        boolean isWifi = false;
        if (info != null) {
            if (info.isConnected() && info.isAvailable()) {
                int network_type = info.getType();
                if (network_type == ConnectivityManager.TYPE_WIFI) {
                    isWifi = true;
                } else if (network_type == ConnectivityManager.TYPE_MOBILE) {
                    isWifi = false;
                } else {
                    isWifi = false;
                    networkGone = true;
                }
            }
        }
        // An image whose getFromWifi() is 0 is uploaded only over Wi-Fi; on mobile data or with no
        // active network it sets the wait flag and is skipped.
        if(imagesUpload.getFromWifi()==0 && !isWifi){
            wifiNetworkGone = true;
            return false;
        }else if(networkGone){
            networkGone = false;
            return false;
        }else {
            // With no active network and a 1 from getFromWifi() this still returns true, and the
            // init request then fails and sets networkGone.
            wifiNetworkGone = false;
            return true;
        }
    }
}
