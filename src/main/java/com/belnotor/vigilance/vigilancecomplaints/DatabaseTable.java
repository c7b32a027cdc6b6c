/*
 * Holds the table and column names and the CREATE statements that DataConnection runs in onCreate
 * and uses for its inserts. The statements are built by string concatenation, so the exact text of
 * each name constant, including any spaces, goes straight into the SQL.
 */
package com.belnotor.vigilance.vigilancecomplaints;

public class DatabaseTable
{
 // Constants for Table  "Vig_Comp_Reg"

    public static String VIG_COMP_REG="vig_comp_reg";
    /**
     * COMP_NO, DESCRIPTION, FLAG and TIME_STAMP are declared NOT NULL below, so every insert must
     * supply them.
     */
    public static String COMP_NO = "comp_no";
    public static String NAME_OF_COMPLNT = "name_of_complnt ";
    public static String EMAIL_ID = "email_id";
    public static String MOB_NO = "mob_no";
    public static String DESCRIPTION = "description";
    /**
     * No insert in DataConnection fills the photo or video path, so these columns stay null.
     */
    public static String PHOTO_PATH = "photo_path";
    public static String VIDEO_PATH = "video_path";
    public static String FLAG = "flag";
    public static String TIME_STAMP = "time_stamp";
    /**
     * The column type follows each name with no separator other than the spaces written inside
     * these strings.
     */
    public static String CREATE_TABLE_VIG_COMP_REG = "CREATE TABLE "+ VIG_COMP_REG +" ( " +
                                                     ""+ COMP_NO +" INT NOT NULL , "+
                                                     ""+ NAME_OF_COMPLNT +  "TEXT,"+
                                                     ""+ EMAIL_ID +" TEXT, "+
                                                     ""+ MOB_NO + " INT , "+
                                                     ""+ DESCRIPTION +" TEXT NOT NULL , "+
                                                     ""+ PHOTO_PATH +" TEXT  ,"+
                                                     ""+ VIDEO_PATH +" TEXT  , "+
                                                     ""+ FLAG +" TEXT NOT NULL ,"+
                                                     ""+ TIME_STAMP +" TEXT NOT NULL);";

    public static String VIG_PARAM = "vig_param";
    public static String PARAM_MAIL_ID = "video_path";
    public static String MAIL_SENT_TO = "flag";
    public static String TIME_STAMP_PARAM = "time_stamp";
    /**
     * All three columns are NOT NULL text, so a row needs every value. This table is created
     * alongside the complaint table but is not written by DataConnection.
     */
    public static String CREATE_TABLE_VIG_PARAM = "CREATE TABLE "+ VIG_PARAM +" ( " +
            ""+ PARAM_MAIL_ID +" TEXT NOT NULL , "+
            ""+ MAIL_SENT_TO +  " TEXT NOT NULL,"+
            ""+ TIME_STAMP_PARAM +" TEXT NOT NULL)";

}
