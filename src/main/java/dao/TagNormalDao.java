package dao;

/**
 * The normal tags, in table_TAGNORMAL_ALL_V1_Model.
 */
public interface TagNormalDao extends TagListDao {
}
