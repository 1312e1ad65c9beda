/*
 * Names the columns of the push_box table and the SQL that creates it, with one column per
 * Push_Data field plus the _ID key inherited from BaseColumns.
 */
package databases;

import android.provider.BaseColumns;

public final class Push_DataBases {

    public static final class CreateDB implements BaseColumns{
        public static final String BID = "bid";
        public static final String PTYPE = "ptype";
        public static final String PETC = "petc";
        public static final String PUSH_MSG = "msg";
        public static final String DATE = "date";
        public static final String PIMG = "pimg";
        public static final String URL = "url";
        public static final String _TABLENAME = "push_box";
        /**
         * _ID autoincrements, and every other column is NOT NULL, so an insert must supply all
         * seven values; bid uses integer affinity while the rest are text.
         */
        public static final String _CREATE =
            "create table "+_TABLENAME+"("
            +_ID+" integer primary key autoincrement, "
            +PUSH_MSG+" text not null , "
            +BID+" integer not null , "
            +PTYPE+" text not null , "
            +PETC+" text not null , "
            +DATE+" text not null, "
            +PIMG+" text not null, "
            +URL+" text not null "
            +");";
    }
}
