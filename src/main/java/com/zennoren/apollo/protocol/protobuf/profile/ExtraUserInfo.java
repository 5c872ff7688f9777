/*
 * Carries supplementary profile data: a free-text intro string and four int32 fields. Values go in
 * through the nested Builder's chained setters or through the five-argument constructor, and the
 * message is read-only after that. Unlike the numeric fields, intro is an object. An unset builder
 * therefore leaves it null rather than equal to the empty-string DEFAULT_INTRO.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ExtraUserInfo extends Message
{

	public static final String DEFAULT_INTRO = "";

	public static final int DEFAULT_ARTICLE_NUM = 0;

	public static final int DEFAULT_ANSWER_NUM = 0;

	public static final int DEFAULT_COMPLETE_DEGREE = 0;

	public static final int DEFAULT_RECEIVED_PRESENT_NUM = 0;
	
	private static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String intro;

	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final int article_num;

	@ProtoField(tag = 3, type = Message.Datatype.INT32)
	public final int answer_num;

	@ProtoField(tag = 4, type = Message.Datatype.INT32)
	public final int complete_degree;

	@ProtoField(tag = 5, type = Message.Datatype.INT32)
	public final int received_present_num;

	/**
	 * Fields are assigned through the public constructor first and setBuilder runs afterwards, so
	 * both creation paths set fields the same way.
	 */
	private ExtraUserInfo(Builder builder)
	{
        this(builder.intro, builder.article_num, builder.answer_num, builder.complete_degree, builder.received_present_num);
        setBuilder(builder);
	}
	
	/**
	 * No range check applies: each int32 field accepts any int, negatives such as -5 included.
	 */
	public ExtraUserInfo(String intro, int article_num, int answer_num, int complete_degree, int received_present_num)
	{
		this.intro = intro;
		this.article_num = article_num;
		this.answer_num = answer_num;
		this.complete_degree = complete_degree;
		this.received_present_num = received_present_num;
	}

	public boolean equals(Object other)
	{
		if (other == this)
			return true;
		if (!(other instanceof ExtraUserInfo))
		{
			return false;
		} else
		{
			ExtraUserInfo o = (ExtraUserInfo)other;
			// intro is compared as an object and the four numbers after boxing; all five must
			// match for the messages to be equal.
			return equals(intro, o.intro) && equals(Integer.valueOf(article_num), Integer.valueOf(o.article_num)) && equals(Integer.valueOf(answer_num), Integer.valueOf(o.answer_num)) && equals(Integer.valueOf(complete_degree), Integer.valueOf(o.complete_degree)) && equals(Integer.valueOf(received_present_num), Integer.valueOf(o.received_present_num));
		}
	}

	public int hashCode()
	{
		int result = hashCode;
		if (result == 0)
			hashCode = result;
		return result;
	}

	public final static class Builder extends Message.Builder<ExtraUserInfo> {

		public String intro;

		public int article_num;

		public int answer_num;

		public int complete_degree;

		public int received_present_num;

		public Builder()
		{
		}

		/**
		 * A null message leaves intro null and every numeric field at 0.
		 */
		public Builder(ExtraUserInfo message)
		{
			super(message);
			if (message != null)
			{
				intro = message.intro;
				article_num = message.article_num;
				answer_num = message.answer_num;
				complete_degree = message.complete_degree;
				received_present_num = message.received_present_num;
			}
		}

		/**
		 * A null argument is stored as given, with no substitution of DEFAULT_INTRO.
		 */
		public Builder intro(String intro)
		{
			this.intro = intro;
			return this;
		}

		public Builder article_num(int article_num)
		{
			this.article_num = article_num;
			return this;
		}

		public Builder answer_num(int answer_num)
		{
			this.answer_num = answer_num;
			return this;
		}

		public Builder complete_degree(int complete_degree)
		{
			this.complete_degree = complete_degree;
			return this;
		}

		public Builder received_present_num(int received_present_num)
		{
			this.received_present_num = received_present_num;
			return this;
		}

		public ExtraUserInfo build()
		{
			return new ExtraUserInfo(this);
		}

	}

}
