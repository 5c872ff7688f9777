package com.zennoren.apollo.protocol.protobuf.gameinfo;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class PolicyInfo extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<PolicyDetail> DEFAULT_POLICY_INFO = Collections.emptyList();

    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = PolicyDetail.class)
    public final List<PolicyDetail> policy_info;

    public PolicyInfo(List<PolicyDetail> policy_info) {
        this.policy_info = immutableCopyOf(policy_info);
    }

    private PolicyInfo(Builder builder) {
        this(builder.policy_info);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PolicyInfo)) return false;
        PolicyInfo o = (PolicyInfo) other;
        return equals(policy_info, o.policy_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (policy_info != null ? policy_info.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<PolicyInfo> {

        public List<PolicyDetail> policy_info;

        public Builder() {
        }

        public Builder(PolicyInfo message) {
            super(message);
            if (message == null) return;
            this.policy_info = copyOf(message.policy_info);
        }

        public Builder policy_info(List<PolicyDetail> policy_info) {
            this.policy_info = checkForNulls(policy_info);
            return this;
        }

        @Override
        public PolicyInfo build() {
            return new PolicyInfo(this);
        }
    }
}
