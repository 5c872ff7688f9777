/*
 * Answers a registration as a protobuf message: opaque bytes, a 64-bit inner id, an int
 * register_type and a 64-bit timestamp under tags 1 to 4. Instances come from the four-argument
 * constructor or from a Builder whose build feeds the private constructor. A Builder seeded from a
 * message allows changing a copy. Equality runs through all four fields in tag order.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class NewRegisterRsp extends Message{

	/**
	 * The three numeric defaults are zero, as are unset Builder primitives, so building without
	 * calling any setter gives inner_id 0, register_type 0 and timestamp 0.
	 */
	public static final long DEFAULT_INNER_ID = 0L;
	public static final int DEFAULT_REGISTER_TYPE = 0;
	public static final long DEFAULT_TIMESTAMP = 0L;
	
	private static final long serialVersionUID = 0L;
	
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	
	/**
     * 预留字段
     */
    @ProtoField(tag =1, type = Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * 用户的内部ID
     */
    @ProtoField(tag =2, type = Datatype.UINT64)
    public final long inner_id;
    /**
     * 用户注册，或者说登陆的类型
     */ 
    @ProtoField(tag =3, type = Datatype.INT32)
    public final int register_type;
    /**
     * 时间戳
     */
    @ProtoField(tag =4, type = Datatype.INT64)
    public final long timestamp;
    
    /**
     * inner_id is UINT64 on the wire yet a signed Java long, so ids at or above 2^63 appear
     * negative, while timestamp is INT64 and keeps its sign unchanged.
     */
    public NewRegisterRsp(ByteString reserved_buf,long inner_id,int register_type,long timestamp){
    	
    	this.reserved_buf = reserved_buf;
    	this.inner_id = inner_id;
    	this.register_type = register_type;
    	this.timestamp = timestamp;
    }
    
    private NewRegisterRsp(Builder builder){
    	// Arguments keep the public constructor's order; inner_id and timestamp are both long, so
    	// swapping them would still compile.
    	this(builder.reserved_buf, builder.inner_id, builder.register_type, builder.timestamp);
    	setBuilder(builder);
    }
    
    public static final class Builder extends Message.Builder<NewRegisterRsp>{
    	
    	public ByteString reserved_buf;
    	public long inner_id;
    	public int register_type;
    	public long timestamp;
    	
    	public Builder() {
			
		}
    	
    	public Builder(NewRegisterRsp message){
    		super(message);
    		
    		// With a null source nothing is copied, and every field keeps its zero or null
    		// default.
    		if(message == null){
    			return;
    		}
    		
    		this.reserved_buf = message.reserved_buf;
    		this.inner_id = message.inner_id;
    		this.register_type = message.register_type;
    		this.timestamp = message.timestamp;
    	}
    	
    	public Builder reserved_buf(ByteString reserved_buf){
    		this.reserved_buf = reserved_buf;
    		return this;
    	}
    	
    	public Builder inner_id(long inner_id){
    		this.inner_id = inner_id;
    		return this;
    	}
    	
    	public Builder register_type(int register_type){
    		this.register_type = register_type;
    		return this;
    	}
    	
    	public Builder timestamp(long timestamp){
    		this.timestamp = timestamp;
    		return this;
    	}
    	
    	@Override
		public NewRegisterRsp build() {
			return new NewRegisterRsp(this);
		}
    }
    
    @Override
    public boolean equals(Object obj){
    	
    	if(obj == this){
    		return true;
    	}else if(obj instanceof NewRegisterRsp){
    		
    		NewRegisterRsp that = (NewRegisterRsp)obj;
    		
    		return equals(this.reserved_buf, that.reserved_buf)
    				&& equals(this.inner_id, that.inner_id)
    				&& equals(this.register_type, that.register_type)
    				&& equals(this.timestamp, that.timestamp);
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
