package ui.listeners;

import com.elromex.tspcarsupervise.ui.dealersMobileBusiness.details.MoblieBusinessVideoEntity;

/**
 * The latest video of a mobile-business application (Crm/getMobileNew.do), read as MoblieBusinessVideoEntity.
 */
public class DetailsHelper extends MoblieBusinessVideoEntity {
}
