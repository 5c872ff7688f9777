/*
 * Wraps a user-info change request as a protobuf message pairing opaque bytes with an AllUserInfo
 * value under tag 2. It is constructed directly or via its Builder, whose build hands both fields
 * to the private constructor. Equality compares the buffer first and then user_info.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ModifyUserInfoReq extends Message {
	
private static final long serialVersionUID = 0L;
	
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    /**
     * 保留字段
     */
    @ProtoField(tag =1, type = Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * 用户的字段信息
     */
    @ProtoField(tag =2)
    public final AllUserInfo user_info;
    
    /**
     * Neither argument is checked, so either may be null, and the user_info reference is stored as
     * given.
     */
    public ModifyUserInfoReq(ByteString reserved_buf,AllUserInfo user_info){
    	
    	this.reserved_buf = reserved_buf;
    	this.user_info = user_info;
    }
    
    private ModifyUserInfoReq(Builder builder){
    	// setBuilder can run only after this(...) because Java demands the delegating call come
    	// first.
    	this(builder.reserved_buf, builder.user_info);
    	setBuilder(builder);
    }
    
    public static final class Builder extends Message.Builder<ModifyUserInfoReq>
    {
    	public ByteString reserved_buf;
    	
    	public AllUserInfo user_info;
    	
    	public Builder() {
    		
    	}
    	
    	public Builder(ModifyUserInfoReq message){
    		super(message);
    		
    		// A null source leaves both builder fields null, so building right away gives a
    		// request with neither field set.
    		if(message ==null){
    			return;
    		}
    		
    		this.reserved_buf = message.reserved_buf;
    		// The builder takes the very same AllUserInfo reference that the source message holds.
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
		public ModifyUserInfoReq build() {
			return new ModifyUserInfoReq(this);
		}
    }
    
    @Override
    public boolean equals(Object obj){
    	
    	if(obj == this){
    		return true;
    	}else if(obj instanceof ModifyUserInfoReq){
    		
    		ModifyUserInfoReq that = (ModifyUserInfoReq)obj;
    		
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
