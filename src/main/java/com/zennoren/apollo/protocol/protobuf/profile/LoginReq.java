/*
 * Models a request message whose only content is an opaque bytes field under tag 1. It is built
 * directly or through its Builder, and two requests are equal when their byte strings are equal.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 自有登录请求
 */

public final class LoginReq extends Message{
	private static final long serialVersionUID = 0L;
	
	/**
	 * This empty default is not filled in automatically: a Builder whose reserved_buf is never set
	 * passes null to the constructor.
	 */
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;

    /**
     * 保留
     */
    @ProtoField(tag =1, type = Datatype.BYTES)
    public final ByteString reserved_buf;
    
    public LoginReq(ByteString reserved_buf){
    	
    	this.reserved_buf = reserved_buf;
    }
    
    private LoginReq(Builder builder){
    	this(builder.reserved_buf);
    	setBuilder(builder);
    }
    
    public static final class Builder extends Message.Builder<LoginReq>
    {
    	public ByteString reserved_buf;
    	
    	public Builder() {
    		
    	}
    	
    	public Builder(LoginReq message){
    		super(message);
    		
    		// With a null source the builder keeps reserved_buf null, so building at once gives a
    		// request with a null buffer.
    		if(message ==null){
    			return;
    		}
    		
    		this.reserved_buf = message.reserved_buf;
    	}
    	
    	public Builder reserved_buf(ByteString reserved_buf){
    		this.reserved_buf = reserved_buf;
    		return this;
    	}
    	
    	@Override
		public LoginReq build() {
			return new LoginReq(this);
		}
    }
    
    @Override
    public boolean equals(Object obj){
    	
    	if(obj == this){
    		return true;
    	}else if(obj instanceof LoginReq){
    		
    		LoginReq that = (LoginReq)obj;
    		
    		return equals(this.reserved_buf,that.reserved_buf);
    	}
    	
    	return false;
    }

    @Override
    public int hashCode(){
    	// Only the cached value is returned; no hash is computed here.
    	int result = hashCode;
    	
    	return result;
    }

	
}
