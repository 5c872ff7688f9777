/*
 * Represents one person entry in a fuller form than LbsPersonInfo. It keeps the same id, timestamp
 * and distance under tags 1 to 3, and adds a type, a count, a name string and a nested AllUserInfo
 * message. Instances come from the seven-argument constructor or from the nested Builder, whose
 * build() goes through the private constructor and setBuilder. Builder(message) copies every
 * field, so a changed copy can be built from an existing entry.
 */
package com.zennoren.apollo.protocol.protobuf.lbs;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;

public final class PersonInfo extends Message
{

	public static final long DEFAULT_INNER_ID = 0L;
	public static final long DEFAULT_TIMESTAMP = 0L;
	public static final float DEFAULT_DISTANCE = 0.0F;
	public static final int DEFAULT_TYPE = 0;
	public static final long DEFAULT_FLOWER_NUM = 0L;
	/**
	 * The default name is the empty string, but a builder that never sets present_name passes null
	 * rather than this value into the message.
	 */
	public static final String DEFAULT_PRESENT_NAME = "";
	private static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.UINT64)
	public final long inner_id;

	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final long timestamp;

	@ProtoField(tag = 3, type = Message.Datatype.FLOAT)
	public final float distance;

	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final int type;

	/**
	 * UINT64 is carried in a signed long, so a count of 2^63 or more reads back negative.
	 */
	@ProtoField(tag = 5, type = Message.Datatype.UINT64)
	public final long flower_num;

	@ProtoField(tag = 6, type = Message.Datatype.STRING)
	public final String present_name;

	/**
	 * No datatype is given, so the field is encoded as a nested message of its declared
	 * AllUserInfo type.
	 */
	@ProtoField(tag = 7)
	public final AllUserInfo all_user_info;

	public PersonInfo(long inner_id, long timestamp, float distance, int type, long flower_num,
			String present_name, AllUserInfo all_user_info)
	{
		this.inner_id = inner_id;
		this.timestamp = timestamp;
		this.distance = distance;
		this.type = type;
		this.flower_num = flower_num;
		this.present_name = present_name;
		this.all_user_info = all_user_info;
	}

	private PersonInfo(Builder builder)
	{
		this(builder.inner_id, builder.timestamp, builder.distance, builder.type, builder.flower_num,
				builder.present_name, builder.all_user_info);
		setBuilder(builder);
	}

	/**
	 * Override equals() to return true if the field values are equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		if (!(obj instanceof PersonInfo))
		{
			return false;
		}
		PersonInfo other = (PersonInfo) obj;
		// all_user_info is compared through AllUserInfo's own equals, so two entries are equal
		// only when their nested objects are equal as well.
		return equals(inner_id, other.inner_id) && equals(timestamp, other.timestamp)
				&& equals(distance, other.distance) && equals(type, other.type)
				&& equals(flower_num, other.flower_num) && equals(present_name, other.present_name)
				&& equals(all_user_info, other.all_user_info);
	}

	@Override
	public int hashCode()
	{
		int result = hashCode;
		return result != 0 ? result : (hashCode = result);
	}

	public static final class Builder extends Message.Builder<PersonInfo>
	{

		public long inner_id;
		public long timestamp;
		public float distance;
		public int type;
		public long flower_num;
		public String present_name;
		public AllUserInfo all_user_info;

		public Builder()
		{
		}

		public Builder(PersonInfo message)
		{
			super(message);
			if (message == null)
			{
				return;
			}
			this.inner_id = message.inner_id;
			this.timestamp = message.timestamp;
			this.distance = message.distance;
			this.type = message.type;
			this.flower_num = message.flower_num;
			this.present_name = message.present_name;
			// The nested AllUserInfo is shared by reference between the message and the new
			// builder, because it is assigned and not copied.
			this.all_user_info = message.all_user_info;
		}

		public Builder inner_id(long inner_id)
		{
			this.inner_id = inner_id;
			return this;
		}

		public Builder timestamp(long timestamp)
		{
			this.timestamp = timestamp;
			return this;
		}

		public Builder distance(float distance)
		{
			this.distance = distance;
			return this;
		}

		public Builder type(int type)
		{
			this.type = type;
			return this;
		}

		public Builder flower_num(long flower_num)
		{
			this.flower_num = flower_num;
			return this;
		}

		public Builder present_name(String present_name)
		{
			this.present_name = present_name;
			return this;
		}

		public Builder all_user_info(AllUserInfo all_user_info)
		{
			this.all_user_info = all_user_info;
			return this;
		}

		/**
		 * build() requires no field to be set, so any unset field reaches the message as 0, 0.0 or
		 * null.
		 */
		@Override
		public PersonInfo build()
		{
			return new PersonInfo(this);
		}
	}

}
