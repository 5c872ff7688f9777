/*
 * Defines a Wire protobuf message describing one player: a 64-bit inner id, name and head_url
 * strings, sex, province and city codes, a group id and a player id. It is nested inside
 * GamePlayerData. It is built either directly through the eight-argument constructor or through
 * the nested Builder, whose setters each return the builder so calls can be chained before
 * build(). Builder(message) copies every field back out of an existing message, so a changed copy
 * is made by building from it and overriding single fields.
 */
package com.zennoren.apollo.protocol.protobuf.game;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GamePlayerInfo extends Message {

    public static final long    DEFAULT_INNER_ID  = 0L;
    /**
     * Builder String fields start as null, not this empty default, so a message built without
     * calling name() or head_url() carries null in those fields.
     */
    public static final String  DEFAULT_NAME      = "";
    public static final String  DEFAULT_HEAD_URL  = "";
    public static final int     DEFAULT_SEX       = 0;
    public static final int     DEFAULT_PROVINCE  = 0;
    public static final int     DEFAULT_CITY      = 0;
    public static final int     DEFAULT_GROUP_ID    = 0;
    public static final int     DEFAULT_PLAYER_ID    = 0;
    private static final long serialVersionUID = 0L;

	/**
	 * UINT64 values are read into a signed long, so an id above Long.MAX_VALUE appears negative in
	 * Java even though the encoded value is unchanged.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT64)
	public final long  inner_id;
	
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String  name;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String  head_url;

    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int sex;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final int province;
    
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final int city;

    @ProtoField(tag = 7, type = Datatype.INT32)
    public final int group_id;

    @ProtoField(tag = 8, type = Datatype.INT32)
    public final int player_id;
    
    /**
     * Argument order must match the private Builder constructor's call. The five ints are not told
     * apart by type, so swapping, for example, province and city still compiles.
     */
    public GamePlayerInfo(long inner_id, String name, String head_url, int sex, int province, int city, int group_id, int player_id) {
    	this.inner_id = inner_id;
        this.name = name;
        this.head_url = head_url;
        this.sex = sex;
        this.province = province;
        this.city = city;
        this.group_id = group_id;
        this.player_id = player_id;
    }

    private GamePlayerInfo(Builder builder) {
        this(builder.inner_id, builder.name, builder.head_url, builder.sex, builder.province, builder.city, builder.group_id, builder.player_id);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GamePlayerInfo)) return false;
        GamePlayerInfo other = (GamePlayerInfo) o;
        // All eight fields must match. The Strings compare by content through the base helper, and
        // two null names count as equal because identical references match first.
        return equals(this.inner_id, other.inner_id)
            && equals(this.name, other.name)
            && equals(this.head_url, other.head_url)
            && equals(this.sex, other.sex)
            && equals(this.province, other.province)
            && equals(this.city, other.city)
            && equals(this.group_id, other.group_id)
            && equals(this.player_id, other.player_id);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        return result;
    }

    public static final class Builder extends Message.Builder<GamePlayerInfo> {

        public long  inner_id;
        public String  name;
        public String  head_url;
        public int sex;
        public int province;
        public int city;
        public int group_id;
        public int player_id;

        public Builder() {
        }

        public Builder(GamePlayerInfo message) {
            super(message);
            // With a null message the builder returns without copying and keeps its zero and null
            // starting values.
            if (message == null) return;
            this.inner_id = message.inner_id;
            this.name = message.name;
            this.head_url = message.head_url;
            this.sex = message.sex;
            this.province = message.province;
            this.city = message.city;
            this.group_id = message.group_id;
            this.player_id = message.player_id;
        }
        
        public Builder inner_id(long inner_id) {
            this.inner_id = inner_id;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder head_url(String head_url) {
            this.head_url = head_url;
            return this;
        }

        public Builder sex(int sex) {
            this.sex = sex;
            return this;
        }

        public Builder province(int province) {
            this.province = province;
            return this;
        }

        public Builder city(int city) {
            this.city = city;
            return this;
        }

        public Builder group_id(int group_id) {
            this.group_id = group_id;
            return this;
        }
        
        public Builder player_id(int player_id) {
            this.player_id = player_id;
            return this;
        }

        @Override
        public GamePlayerInfo build() {
            return new GamePlayerInfo(this);
        }

    }
}
