/*
 * Plain data holder for one item record read from or written to JSON through Gson. Each field is
 * mapped to a PascalCase JSON key by SerializedName and marked with Expose, so a Gson set to skip
 * unmarked fields still handles all fourteen. The getters and setters only store and return
 * values, with nothing validated, converted or defaulted.
 */
package com.lormevel.photoalbum_lite.UI.Activity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Eab {

    /**
     * Numeric fields use Integer, so a key missing from the JSON leaves null, and unboxing such a
     * value to int throws NullPointerException.
     */
    @SerializedName("ItemId")
    @Expose
    private Integer itemId;
    @SerializedName("ItemCode")
    @Expose
    private String itemCode;
    @SerializedName("ItemName")
    @Expose
    private String itemName;
    /**
     * Category and food type are plain integer codes whose meanings are not defined in this class.
     */
    @SerializedName("Category")
    @Expose
    private Integer category;
    @SerializedName("ItemImage")
    @Expose
    private String itemImage;
    @SerializedName("ItemFoodType")
    @Expose
    private Integer itemFoodType;
    /**
     * The price is kept as text exactly as received and must be parsed before any arithmetic.
     */
    @SerializedName("ItemPrice")
    @Expose
    private String itemPrice;
    @SerializedName("ItemCustomerName")
    @Expose
    private String itemCustomerName;
    @SerializedName("ItemTableNumber")
    @Expose
    private String itemTableNumber;
    @SerializedName("ModuleId")
    @Expose
    private Integer moduleId;
    @SerializedName("CreatedByUserId")
    @Expose
    private Integer createdByUserId;
    @SerializedName("LastModifiedByUserId")
    @Expose
    private Integer lastModifiedByUserId;
    /**
     * Dates are also kept as raw strings, with no parsing or format check.
     */
    @SerializedName("CreatedOnDate")
    @Expose
    private String createdOnDate;
    @SerializedName("LastModifiedOnDate")
    @Expose
    private String lastModifiedOnDate;

    /**
     *
     * @return
     * The itemId
     */
    public Integer getItemId() {
        // Returns null when the ItemId key was absent or null in the JSON.
        return itemId;
    }

    /**
     *
     * @param itemId
     * The ItemId
     */
    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    /**
     *
     * @return
     * The itemCode
     */
    public String getItemCode() {
        return itemCode;
    }

    /**
     *
     * @param itemCode
     * The ItemCode
     */
    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    /**
     *
     * @return
     * The itemName
     */
    public String getItemName() {
        return itemName;
    }

    /**
     *
     * @param itemName
     * The ItemName
     */
    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     *
     * @return
     * The category
     */
    public Integer getCategory() {
        return category;
    }

    /**
     *
     * @param category
     * The Category
     */
    public void setCategory(Integer category) {
        this.category = category;
    }

    /**
     *
     * @return
     * The itemImage
     */
    public String getItemImage() {
        return itemImage;
    }

    /**
     *
     * @param itemImage
     * The ItemImage
     */
    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    /**
     *
     * @return
     * The itemFoodType
     */
    public Integer getItemFoodType() {
        return itemFoodType;
    }

    /**
     *
     * @param itemFoodType
     * The ItemFoodType
     */
    public void setItemFoodType(Integer itemFoodType) {
        this.itemFoodType = itemFoodType;
    }

    /**
     *
     * @return
     * The itemPrice
     */
    public String getItemPrice() {
        // Returns the price text unparsed.
        return itemPrice;
    }

    /**
     *
     * @param itemPrice
     * The ItemPrice
     */
    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    /**
     *
     * @return
     * The itemCustomerName
     */
    public String getItemCustomerName() {
        return itemCustomerName;
    }

    /**
     *
     * @param itemCustomerName
     * The ItemCustomerName
     */
    public void setItemCustomerName(String itemCustomerName) {
        this.itemCustomerName = itemCustomerName;
    }

    /**
     *
     * @return
     * The itemTableNumber
     */
    public String getItemTableNumber() {
        return itemTableNumber;
    }

    /**
     *
     * @param itemTableNumber
     * The ItemTableNumber
     */
    public void setItemTableNumber(String itemTableNumber) {
        this.itemTableNumber = itemTableNumber;
    }

    /**
     *
     * @return
     * The moduleId
     */
    public Integer getModuleId() {
        return moduleId;
    }

    /**
     *
     * @param moduleId
     * The ModuleId
     */
    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    /**
     *
     * @return
     * The createdByUserId
     */
    public Integer getCreatedByUserId() {
        return createdByUserId;
    }

    /**
     *
     * @param createdByUserId
     * The CreatedByUserId
     */
    public void setCreatedByUserId(Integer createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    /**
     *
     * @return
     * The lastModifiedByUserId
     */
    public Integer getLastModifiedByUserId() {
        return lastModifiedByUserId;
    }

    /**
     *
     * @param lastModifiedByUserId
     * The LastModifiedByUserId
     */
    public void setLastModifiedByUserId(Integer lastModifiedByUserId) {
        this.lastModifiedByUserId = lastModifiedByUserId;
    }

    /**
     *
     * @return
     * The createdOnDate
     */
    public String getCreatedOnDate() {
        return createdOnDate;
    }

    /**
     *
     * @param createdOnDate
     * The CreatedOnDate
     */
    public void setCreatedOnDate(String createdOnDate) {
        this.createdOnDate = createdOnDate;
    }

    /**
     *
     * @return
     * The lastModifiedOnDate
     */
    public String getLastModifiedOnDate() {
        // Returns the date text as stored, with no timezone or format applied.
        return lastModifiedOnDate;
    }

    /**
     *
     * @param lastModifiedOnDate
     * The LastModifiedOnDate
     */
    public void setLastModifiedOnDate(String lastModifiedOnDate) {
        // Stores the value as given, so an empty or malformed date is accepted.
        this.lastModifiedOnDate = lastModifiedOnDate;
    }
}
