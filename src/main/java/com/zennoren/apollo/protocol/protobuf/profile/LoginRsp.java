/*
 * Carries the login response as a protobuf message: opaque bytes, two day counters and two nested
 * prize messages. Tags run 1, 4, 5, 8, 9, so the gaps are part of the wire layout and the numbers
 * must stay as annotated. Instances come from the five-argument constructor or from a Builder
 * whose build passes its fields through the private constructor, and a Builder seeded from a
 * message lets a caller change one field of a copy. Equality checks all five fields in declaration
 * order.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class LoginRsp extends Message{

	/**
	 * Both counter defaults are zero, the same value an unset Builder int field carries into
	 * build.
	 */
	public static final int DEFAULT_CONTINUE_DAYS           = 0;
	public static final int DEFAULT_CUMULATIVE_DAYS         = 0;
	
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    private static final long serialVersionUID = 0L;
	
	/**
     * 预留字段
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * 连续打开天数
     */
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final int continue_days;
    /**
     * 累计登录天数
     */
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final int cumulative_days;
    /**
     * 累计登录奖励
     */
    @ProtoField(tag = 8)
    public final CumulativePrize cumulative_prize;
    /**
     * 新手登录奖励信息
     */
    @ProtoField(tag = 9)
	public final NewerPrize newer_prize;
    
    /**
     * Nothing is validated here: null buffers or prizes and negative day counts are stored exactly
     * as given.
     */
    public LoginRsp(ByteString reserved_buf,int continue_days,int cumulative_days,
    		CumulativePrize cumulative_prize, NewerPrize newer_prize){
    	
    	this.reserved_buf       = reserved_buf;
    	this.continue_days      = continue_days;
    	this.cumulative_days    = cumulative_days;
    	this.cumulative_prize   = cumulative_prize;
    	this.newer_prize        = newer_prize;
    }
    
    private LoginRsp(Builder builder){
    	// The argument order must match the public constructor; swapping continue_days and
    	// cumulative_days would still compile because both are int.
    	this(builder.reserved_buf, builder.continue_days, builder.cumulative_days,
    			builder.cumulative_prize, builder.newer_prize);
    	setBuilder(builder);
    }
    
    public static final class Builder extends Message.Builder<LoginRsp>{
    	
    	public ByteString reserved_buf;
    	public int continue_days;
    	public int cumulative_days;
    	public CumulativePrize cumulative_prize;
    	public NewerPrize newer_prize;
    	
    	public Builder(){
    		
    	}
    	
    	public Builder(LoginRsp message){
    		
    		super(message);
    		
    		if(message == null){
    			return;
    		}
    		
    		this.reserved_buf       = message.reserved_buf;
    		this.continue_days      = message.continue_days;
    		this.cumulative_days    = message.cumulative_days;
    		// The nested prizes are assigned by reference, so the builder and the source message
    		// point at the same CumulativePrize and NewerPrize instances.
    		this.cumulative_prize   = message.cumulative_prize;
    		this.newer_prize        = message.newer_prize;
    	}
    	
    	public Builder reserved_buf(ByteString reserved_buf){
    		
    		this.reserved_buf = reserved_buf;
    		return this;
    	}
    	
    	public Builder continue_days(int continue_days){
    		
    		this.continue_days = continue_days;
    		return this;
    	}
    	
    	public Builder cumulative_days(int cumulative_days){
    		
    		this.cumulative_days = cumulative_days;
    		return this;
    	}
    	
    	public Builder cumulative_prize(CumulativePrize cumulative_prize){
    		
    		this.cumulative_prize = cumulative_prize;
    		return this;
    	}
    	
    	public Builder newer_prize(NewerPrize newer_prize){
    		
    		this.newer_prize = newer_prize;
    		return this;
    	}
    	
    	@Override
		public LoginRsp build() {
			return new LoginRsp(this);
		}
    	
    }
    
    @Override
    public boolean equals(Object obj){
    	
    	if(obj == this){
    		return true;
    	}else if(obj instanceof LoginRsp){
    		
    		LoginRsp that = (LoginRsp)obj;
    		
    		return equals(this.reserved_buf, that.reserved_buf)
    				&& equals(this.continue_days, that.continue_days)
    				&& equals(this.cumulative_days, that.cumulative_days)
    				&& equals(this.cumulative_prize, that.cumulative_prize)
    				&& equals(this.newer_prize, that.newer_prize);
    	}
    	
    	return false;
    	
    }
    
    @Override
    public int hashCode(){
    	
    	// Only the cached value is returned; no hash is computed here.
    	int result = hashCode;
    	
    	if(result == 0){
    		
    		hashCode = result;
    	}
    	
    	return result;
    }
    
}
