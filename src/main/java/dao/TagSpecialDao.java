package dao;

/**
 * The special tags, in table_TAGSPECAL_ALL_V1_Model.
 */
public interface TagSpecialDao extends TagListDao {
}
