/*
 * Album-list entry read from JSON by Gson and extending DBFlow's BaseModel, combined with state
 * that only the app sets. The fields with SerializedName map JSON keys such as album_id and
 * cover_jpeg_url, while pId, state, index, progress and progressBar never come from JSON.
 * progressBar is transient, so Java serialization and Gson both skip it and it is null on any copy
 * rebuilt from either. Setters and with* methods write the same fields; the with* forms return
 * this for chaining.
 */
package com.lormevel.photoalbum_lite.gsonModel.getAlbumList;

import android.widget.ProgressBar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lormevel.photoalbum_lite.eventBusModel.Progress;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class Datum extends BaseModel implements Serializable {

    /**
     * The four state codes are 1 to 4; the state field starts at 0, which matches none of them
     * until setState is called.
     */
    public static final int DOWNLOAD_STATE = 0x1;
    public static final int REFRESH_STATE = 0x2;
    public static final int PREVIEW_STATE = 0x3;
    public static final int RUNNING_STATE = 0x4;
    public static final int error = -1234;
    /**
     * Package-private with no accessor here, so only code in this package reads or writes it.
     */
    long pId;
    private int state;
    /**
     * Plain int that defaults to 0; nothing in this class checks its range.
     */
    private int index;
    private Progress progress;
    /**
     * Holds a view from the UI layer; being transient keeps it out of serialized copies.
     */
    private transient ProgressBar progressBar;
    /**
     * Has SerializedName but no Expose, so a Gson built to include only exposed fields never reads
     * or writes user_id.
     */
    @SerializedName("user_id")
    private long user_id;
    @SerializedName("album_id")
    @Expose
    private long albumId;
    @SerializedName("album_name")
    @Expose
    private String albumName;
    @SerializedName("pages")
    @Expose
    private long pages;
    @SerializedName("product_title")
    @Expose
    private String productTitle;
    @SerializedName("size_title")
    @Expose
    private String sizeTitle;
    /**
     * Width and height are float, while their with* methods take long, so JSON values such as 21.5
     * keep their fraction only through the setters or Gson.
     */
    @SerializedName("size_width")
    @Expose
    private float sizeWidth;
    @SerializedName("size_height")
    @Expose
    private float sizeHeight;
    @SerializedName("photos")
    @Expose
    private long photos;
    @SerializedName("predefined_product_type")
    @Expose
    private String predefinedProductType;
    @SerializedName("cover_jpeg_url")
    @Expose
    private String coverJpegUrl;
    @SerializedName("updated")
    @Expose
    private String updated;
    @SerializedName("last_modified_date")
    @Expose
    private long lastModifiedDate;
    @SerializedName("previewHttpImages")
    @Expose
    private PreviewHttpImages previewHttpImages;

    /**
     * No args constructor for use in serialization
     */
    public Datum() {
    }

    /**
     * Sets every field it takes; user_id, pId, state, index, progress and progressBar keep their
     * defaults of 0 or null.
     */
    public Datum(long albumId, String albumName, long pages, String productTitle,
                 String sizeTitle, float sizeWidth, float sizeHeight, long photos,
                 String predefinedProductType, String coverJpegUrl, String updated,
                 long lastModifiedDate, PreviewHttpImages previewHttpImages) {
        super();
        this.albumId = albumId;
        this.albumName = albumName;
        this.pages = pages;
        this.productTitle = productTitle;
        this.sizeTitle = sizeTitle;
        this.sizeWidth = sizeWidth;
        this.sizeHeight = sizeHeight;
        this.photos = photos;
        this.predefinedProductType = predefinedProductType;
        this.coverJpegUrl = coverJpegUrl;
        this.updated = updated;
        this.lastModifiedDate = lastModifiedDate;
        this.previewHttpImages = previewHttpImages;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * @return The albumId
     */
    public long getAlbumId() {
        return albumId;
    }

    /**
     * @param albumId The album_id
     */
    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public Datum withAlbumId(long albumId) {
        this.albumId = albumId;
        return this;
    }

    /**
     * @return The albumName
     */
    public String getAlbumName() {
        return albumName;
    }

    /**
     * @param albumName The album_name
     */
    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public Datum withAlbumName(String albumName) {
        this.albumName = albumName;
        return this;
    }

    /**
     * @return The pages
     */
    public long getPages() {
        return pages;
    }

    /**
     * @param pages The pages
     */
    public void setPages(long pages) {
        this.pages = pages;
    }

    public Datum withPages(long pages) {
        this.pages = pages;
        return this;
    }

    /**
     * @return The productTitle
     */
    public String getProductTitle() {
        return productTitle;
    }

    /**
     * @param productTitle The product_title
     */
    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public Datum withProductTitle(String productTitle) {
        this.productTitle = productTitle;
        return this;
    }

    /**
     * @return The sizeTitle
     */
    public String getSizeTitle() {
        return sizeTitle;
    }

    /**
     * @param sizeTitle The size_title
     */
    public void setSizeTitle(String sizeTitle) {
        this.sizeTitle = sizeTitle;
    }

    public Datum withSizeTitle(String sizeTitle) {
        this.sizeTitle = sizeTitle;
        return this;
    }

    /**
     * @return The sizeWidth
     */
    public float getSizeWidth() {
        return sizeWidth;
    }

    /**
     * @param sizeWidth The size_width
     */
    public void setSizeWidth(float sizeWidth) {
        this.sizeWidth = sizeWidth;
    }

    /**
     * The long is widened to float, so 2500 becomes 2500.0; values above 16,777,216 may round to
     * the nearest float.
     */
    public Datum withSizeWidth(long sizeWidth) {
        this.sizeWidth = sizeWidth;
        return this;
    }

    /**
     * @return The sizeHeight
     */
    public float getSizeHeight() {
        return sizeHeight;
    }

    /**
     * @param sizeHeight The size_height
     */
    public void setSizeHeight(float sizeHeight) {
        this.sizeHeight = sizeHeight;
    }

    /**
     * Same widening as withSizeWidth, so a long above 16,777,216 may be stored rounded.
     */
    public Datum withSizeHeight(long sizeHeight) {
        this.sizeHeight = sizeHeight;
        return this;
    }

    /**
     * @return The photos
     */
    public long getPhotos() {
        return photos;
    }

    /**
     * @param photos The photos
     */
    public void setPhotos(long photos) {
        this.photos = photos;
    }

    public Datum withPhotos(long photos) {
        this.photos = photos;
        return this;
    }

    /**
     * @return The predefinedProductType
     */
    public String getPredefinedProductType() {
        return predefinedProductType;
    }

    /**
     * @param predefinedProductType The predefined_product_type
     */
    public void setPredefinedProductType(String predefinedProductType) {
        this.predefinedProductType = predefinedProductType;
    }

    public Datum withPredefinedProductType(String predefinedProductType) {
        this.predefinedProductType = predefinedProductType;
        return this;
    }

    /**
     * @return The coverJpegUrl
     */
    public String getCoverJpegUrl() {
        return coverJpegUrl;
    }

    /**
     * @param coverJpegUrl The cover_jpeg_url
     */
    public void setCoverJpegUrl(String coverJpegUrl) {
        this.coverJpegUrl = coverJpegUrl;
    }

    public Datum withCoverJpegUrl(String coverJpegUrl) {
        this.coverJpegUrl = coverJpegUrl;
        return this;
    }

    /**
     * @return The updated
     */
    public String getUpdated() {
        return updated;
    }

    /**
     * @param updated The updated
     */
    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public Datum withUpdated(String updated) {
        this.updated = updated;
        return this;
    }

    /**
     * @return The lastModifiedDate
     */
    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * @param lastModifiedDate The last_modified_date
     */
    public void setLastModifiedDate(long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public Datum withLastModifiedDate(long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
        return this;
    }

    /**
     * @return The previewHttpImages
     */
    public PreviewHttpImages getPreviewHttpImages() {
        return previewHttpImages;
    }

    /**
     * @param previewHttpImages The previewHttpImages
     */
    public void setPreviewHttpImages(PreviewHttpImages previewHttpImages) {
        this.previewHttpImages = previewHttpImages;
    }

    public Datum withPreviewHttpImages(PreviewHttpImages previewHttpImages) {
        this.previewHttpImages = previewHttpImages;
        return this;
    }

    /**
     * Returns 0 until setState runs, otherwise whatever was stored, usually one of the state
     * codes.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * A Progress object kept for the row; nothing in this class ever sets it except setProgress.
     */
    public Progress getProgress() {
        return progress;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    /**
     * Null on any instance rebuilt by Gson or Java deserialization, because the field is
     * transient.
     */
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Prints the JSON-backed album fields only; user_id, pId, state, index, progress and
     * progressBar are left out.
     */
    @Override
    public String toString() {
        return "Datum{" +
                "albumId=" + albumId +
                ", albumName='" + albumName + '\'' +
                ", pages=" + pages +
                ", productTitle='" + productTitle + '\'' +
                ", sizeTitle='" + sizeTitle + '\'' +
                ", sizeWidth=" + sizeWidth +
                ", sizeHeight=" + sizeHeight +
                ", photos=" + photos +
                ", predefinedProductType='" + predefinedProductType + '\'' +
                ", coverJpegUrl='" + coverJpegUrl + '\'' +
                ", updated='" + updated + '\'' +
                ", lastModifiedDate=" + lastModifiedDate +
                ", previewHttpImages=" + previewHttpImages +
                '}';
    }
}
