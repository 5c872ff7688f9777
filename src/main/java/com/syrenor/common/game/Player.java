/*
 * Holds one player's profile and game state and carries it across Android Parcels. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order and types, because a
 * Parcel stores no field names. CREATOR is the hook the platform uses to rebuild instances.
 */
package com.syrenor.common.game;

import android.os.Parcel;
import android.os.Parcelable;

public class Player implements Parcelable {

    //基础信息
    public long innerId;
    public String name;
    public String imageURL;
    public int sex;
    public String country, province, city;

    //游戏信息
    public long score;
    public int version;
    public int status;
    /**
     * The defaults 5 and 6 remain only when the single-argument constructor is used; the other
     * constructors overwrite both.
     */
    public long last_timestamp = 5;
    public int bet_coin = 6;
    public int group_id = 0;

    /**
     * Sets only the id; strings stay null and the other numbers zero, apart from the field
     * defaults above.
     */
    public Player(long innerId) {
        this.innerId = innerId;
    }

    /**
     * player_status is stored in status; the other arguments map one to one onto fields of the
     * same name.
     */
    public Player(long innerId, String name, String imageURL, int sex, String country, String province, String city,
                  long score, int version, int player_status, long last_timestamp, int bet_coin, int group_id) {
        this.innerId = innerId;
        this.name = name;
        this.imageURL = imageURL;
        this.sex = sex;
        this.country = country;
        this.province = province;
        this.city = city;
        this.score = score;
        this.version = version;
        this.status = player_status;
        this.last_timestamp = last_timestamp;
        this.bet_coin = bet_coin;
        this.group_id = group_id;
    }

    /**
     * Reads a long, three strings, an int, three strings, then long, int, int, long, int, int. Any
     * change here needs the same change in writeToParcel, or every later field is read from the
     * wrong position.
     */
    public Player(Parcel source) {
        this.innerId = source.readLong();
        this.name = source.readString();
        this.imageURL = source.readString();
        this.sex = source.readInt();
        this.country = source.readString();
        this.province = source.readString();
        this.city = source.readString();

        this.score = source.readLong();
        this.version = source.readInt();
        this.status = source.readInt();
        this.last_timestamp = source.readLong();
        this.bet_coin = source.readInt();
        this.group_id = source.readInt();
    }

    /**
     * Field-by-field copy; the String fields point to the same immutable objects as the source.
     */
    public Player(Player player) {
        this.innerId = player.innerId;
        this.name = player.name;
        this.imageURL = player.imageURL;
        this.sex = player.sex;
        this.country = player.country;
        this.province = player.province;
        this.city = player.city;

        this.score = player.score;
        this.version = player.version;
        this.status = player.status;
        this.last_timestamp = player.last_timestamp;
        this.bet_coin = player.bet_coin;
        this.group_id = player.group_id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.innerId);
        dest.writeString(this.name);
        dest.writeString(this.imageURL);
        dest.writeInt(this.sex);
        dest.writeString(this.country);
        dest.writeString(this.province);
        dest.writeString(this.city);

        dest.writeLong(this.score);
        dest.writeInt(this.version);
        dest.writeInt(this.status);
        dest.writeLong(this.last_timestamp);
        dest.writeInt(this.bet_coin);
        dest.writeInt(this.group_id);
    }

    /**
     * Parcelable requires this public static field; newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<Player> CREATOR = new Creator<Player>() {
        public Player createFromParcel(Parcel source) {
            return new Player(source);
        }

        public Player[] newArray(int size) {
            return new Player[size];
        }
    };
}
