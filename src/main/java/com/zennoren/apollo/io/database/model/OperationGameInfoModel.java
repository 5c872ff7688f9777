/*
 * Persists OperationInfo objects as serialized bytes, with the game id also copied into its own
 * column. toOperationInfoModelList turns OperationInfo objects into models with a composite key.
 * toOperationInfoList and toOperationInfo deserialize data back, so both directions rely on
 * SerializableUtil round-tripping the same object.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.protocol.protobuf.gameinfo.OperationInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "operationgameinfo")
public class OperationGameInfoModel implements Serializable
{
    @DatabaseField(columnName = "id", id = true)
    public String id;

    @DatabaseField(columnName = "game_id")
    public int gameId;

    @DatabaseField(columnName = "data", dataType = DataType.SERIALIZABLE)
    public byte[] data;

    public static OperationGameInfoModel empty()
    {
        OperationGameInfoModel operationGameInfoModel = new OperationGameInfoModel();
        return operationGameInfoModel;
    }

    public static ArrayList<OperationInfo> toOperationInfoList(
            List<OperationGameInfoModel> operationGameInfoModels)
    {
        ArrayList<OperationInfo> operationInfos = new ArrayList<OperationInfo>();
        // Output order matches input order, and an empty list gives an empty list.
        for (OperationGameInfoModel model : operationGameInfoModels)
        {
            operationInfos.add(model.toOperationInfo());
        }
        return operationInfos;
    }

    public static ArrayList<OperationGameInfoModel> toOperationInfoModelList(
            List<OperationInfo> operationInfoList)
    {
        ArrayList<OperationGameInfoModel> operationInfoModels = new ArrayList<OperationGameInfoModel>();
        for (OperationInfo operationInfo : operationInfoList)
        {
            OperationGameInfoModel model = OperationGameInfoModel.empty();
            // The key joins operation type and game id with an underscore: type 2 and game 1005
            // give "2_1005", and two entries with the same pair get the same key.
            model.id = operationInfo.operation_type + "_" + operationInfo.game_id;
            model.gameId = operationInfo.game_id;
            model.data = SerializableUtil.toByteArray(operationInfo);
            operationInfoModels.add(model);
        }
        return operationInfoModels;
    }

    public OperationInfo toOperationInfo()
    {
        return (OperationInfo) SerializableUtil.toObject(data);
    }
}
