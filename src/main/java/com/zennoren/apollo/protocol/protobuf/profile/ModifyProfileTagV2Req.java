/*
 * Represents a request to set interest tags: opaque bytes under tag 1 and a repeated string field
 * under tag 2. The list passes through a different base-class helper on each path in:
 * immutableCopyOf in the constructor, copyOf when a Builder is seeded from a message, and
 * checkForNulls in the Builder setter. Equality compares the buffer first and then the list.
 */
package com.zennoren.apollo.protocol.protobuf.profile;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * 修改用户的兴趣标签
 */

public final class ModifyProfileTagV2Req extends Message{


	private static final long serialVersionUID = 0L;
	
	public static final ByteString DEFAULT_RESERVED_BUF = ByteString.EMPTY;
	/**
	 * The empty-list default is the shared Collections.emptyList instance, which rejects add and
	 * remove.
	 */
	public static final List<String> DEFAULT_TAG_LIST = Collections.emptyList();

    /**
     * 保留字段
     */
    @ProtoField(tag =1, type = Datatype.BYTES)
    public final ByteString reserved_buf;
    /**
     * 标签的字符串列表
     */
    @ProtoField(tag =2, label=Label.REPEATED, type = Datatype.STRING)
    public final List<String> tag_list;

    
    /**
     * Both direct calls and the private Builder constructor land here, so any list handling added
     * in this constructor covers both ways of creating a request.
     */
    public ModifyProfileTagV2Req(ByteString reserved_buf,List<String> tag_list){
    	this.reserved_buf = reserved_buf;
    	this.tag_list = immutableCopyOf(tag_list);
    	
    }
    
    private ModifyProfileTagV2Req(Builder builder){
    	this(builder.reserved_buf, builder.tag_list);
    	setBuilder(builder);
    }
    
    public static final class Builder extends Message.Builder<ModifyProfileTagV2Req>
    {
    	public ByteString reserved_buf;
    	
    	public List<String> tag_list;
    	
    	public Builder() {
    		
    	}
    	
    	public Builder(ModifyProfileTagV2Req message){
    		super(message);
    		
    		if(message ==null){
    			return;
    		}
    		
    		this.reserved_buf = message.reserved_buf;
    		this.tag_list = copyOf(message.tag_list);
    	}
    	
    	public Builder reserved_buf(ByteString reserved_buf){
    		this.reserved_buf = reserved_buf;
    		return this;
    	}
    	
    	public Builder tag_list(List<String> tag_list){
    		this.tag_list = checkForNulls(tag_list);
    		return this;
    	}
    	
    	@Override
		public ModifyProfileTagV2Req build() {
			return new ModifyProfileTagV2Req(this);
		}
    }
    
    @Override
    public boolean equals(Object obj){
    	
    	if(obj == this){
    		return true;
    	}else if(obj instanceof ModifyProfileTagV2Req){
    		
    		ModifyProfileTagV2Req that = (ModifyProfileTagV2Req)obj;
    		
    		// List comparison follows element order, so tags ["a","b"] and ["b","a"] make two
    		// unequal requests.
    		return equals(this.reserved_buf,that.reserved_buf)
    				&& equals(this.tag_list, that.tag_list);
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
