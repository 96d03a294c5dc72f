package app.pay.billing;

import com.app.letter.data.MessageTableNames;

/** The message database's table names, by table type, as the letter data layer names them. */
public class TableNames {

    public static String getTableName(int type) {
        return MessageTableNames.getTableName(type);
    }
}
