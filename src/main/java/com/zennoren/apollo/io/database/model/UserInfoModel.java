package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;

import java.io.Serializable;

@DatabaseTable(tableName = "user_info")
public class UserInfoModel implements Serializable {

    @DatabaseField(id = true, columnName = "id")
    public long id;

    @DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "user_info")
    public byte[] userInfo;

    public UserInfoModel() {

    }

    public static UserInfoModel parseFromAllUserInfo(AllUserInfo allUserInfo) {
        UserInfoModel dbModel = new UserInfoModel();
        dbModel.id = allUserInfo.inner_id;
        dbModel.userInfo = SerializableUtil.toByteArray(allUserInfo);
        return dbModel;
    }

    public static AllUserInfo toAllUserInfo(UserInfoModel dbModel) {
        return (AllUserInfo) SerializableUtil.toObject(dbModel.userInfo);
    }
}
