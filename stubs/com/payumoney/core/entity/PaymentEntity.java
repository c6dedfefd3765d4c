// Stand-in for the PayUmoney SDK's payment option (a bank for net banking or EMI, or a wallet),
// which can't be had here.
package com.payumoney.core.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentEntity implements Parcelable {

    public static final Creator<PaymentEntity> CREATOR = new Creator<PaymentEntity>() {
        @Override
        public PaymentEntity createFromParcel(Parcel in) {
            return new PaymentEntity(in.readString(), in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public PaymentEntity[] newArray(int size) {
            return new PaymentEntity[size];
        }
    };

    private final String code;
    private final String title;
    private final String name;
    private final boolean up;

    /**
     * code is the bank code (for example "HDFB"), title the short name shown (may be null), name
     * the full name; up tells whether the bank takes payments now.
     */
    public PaymentEntity(String code, String title, String name, boolean up) {
        this.code = code;
        this.title = title;
        this.name = name;
        this.up = up;
    }

    public String b() {
        return code;
    }

    public String e() {
        return title;
    }

    public String f() {
        return name;
    }

    public boolean isUp() {
        return up;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(code);
        out.writeString(title);
        out.writeString(name);
        out.writeInt(up ? 1 : 0);
    }

    @Override
    public String toString() {
        return name;
    }
}
