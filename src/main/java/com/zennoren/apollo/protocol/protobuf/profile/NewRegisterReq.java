/*
 * Describes a registration request as a protobuf message holding opaque bytes under tag 1 and an
 * AllUserInfo under tag 2. Callers use the two-argument constructor or a Builder. build routes the
 * Builder's fields into that same constructor before setBuilder runs, and equality checks both
 * fields in turn.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class NewRegisterReq extends Message{

	private static final long serialVersionUID = 0L;
	
	/**
	 * This empty default is not applied automatically: a Builder that never sets reserved_buf
	 * builds with null.
	 */
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    /**
     * 保留字段
     */
    @ProtoField(tag =1, type = Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * 填写的用户信息
     */
    @ProtoField(tag =2)
    public final AllUserInfo user_info;
    
    public NewRegisterReq(ByteString reserved_buf,AllUserInfo user_info){
    	
    	this.reserved_buf = reserved_buf;
    	this.user_info = user_info;
    }
    
    private NewRegisterReq(Builder builder){
    	// Keeping the private constructor a thin delegate means any rule added to the public
    	// constructor also governs Builder output.
    	this(builder.reserved_buf, builder.user_info);
    	setBuilder(builder);
    }
    
    public static final class Builder extends Message.Builder<NewRegisterReq>
    {
    	public ByteString reserved_buf;
    	
    	public AllUserInfo user_info;
    	
    	public Builder() {
    		
    	}
    	
    	public Builder(NewRegisterReq message){
    		super(message);
    		
    		// A null source is tolerated and simply leaves the builder empty.
    		if(message ==null){
    			return;
    		}
    		
    		this.reserved_buf = message.reserved_buf;
    		this.user_info = message.user_info;
    	}
    	
    	public Builder reserved_buf(ByteString reserved_buf){
    		this.reserved_buf = reserved_buf;
    		return this;
    	}
    	
    	public Builder user_info(AllUserInfo user_info){
    		this.user_info = user_info;
    		return this;
    	}
    	
    	@Override
		public NewRegisterReq build() {
			return new NewRegisterReq(this);
		}
    }
    
    @Override
    public boolean equals(Object obj){
    	
    	if(obj == this){
    		return true;
    	}else if(obj instanceof NewRegisterReq){
    		
    		NewRegisterReq that = (NewRegisterReq)obj;
    		
    		// The comparison is short-circuit: user_info is compared only when the buffers already
    		// match.
    		return equals(this.reserved_buf,that.reserved_buf)
    				&& equals(this.user_info, that.user_info);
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
