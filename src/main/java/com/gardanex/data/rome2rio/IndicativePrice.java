/*
 * Gson model of an estimated price, given both in a currency and in a native currency, each as a
 * long. isFreeTransfer is a numeric flag.
 */
package com.gardanex.data.rome2rio;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IndicativePrice implements Serializable {

    @SerializedName("price")
    public long price;

    @SerializedName("currency")
    public String currency;

    @SerializedName("isFreeTransfer")
    public short isFreeTransfer;

    @SerializedName("nativeCurrency")
    public String nativeCurrency;

    @SerializedName("nativePrice")
    public long nativePrice;
}
