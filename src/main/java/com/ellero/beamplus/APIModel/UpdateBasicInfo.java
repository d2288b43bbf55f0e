/*
 * Groups one numeric status, several single string values and ten typed lists of records into one
 * object. Each record type is a nested class whose fields are all strings. Within these classes,
 * only AssessmentProcedures.setDetail assigns a field, so every other value must be written from
 * outside them. Any field never filled reads as null, or 0 for status. Callers read the top-level
 * getters, then walk each list and read each record through its own getters.
 */
package com.ellero.beamplus.APIModel;

import java.util.List;

public class UpdateBasicInfo {
	/**
	 * Held as an int, unlike the string status fields of the nested record classes and of
	 * SubmitEnquiry. It reads 0 when never filled.
	 */
	int status;
	/**
	 * Each of these has a getter that returns the stored string unchanged, with no conversion or
	 * defaulting, so a value never filled comes back as null.
	 */
	String EMsg, ut,CVR,CVFU,CVV,CVDL,S3P;
	/**
	 * Each list reads as null, not empty, if it was never filled. Its getter returns this same
	 * list object rather than a copy, so a change one caller makes to it is seen by every later
	 * reader.
	 */
	List<LatestNews> bsl_news;
	List<Assessment> bsl_assessment;
	List<TechnicalCircular> bsl_tc;
	List<FAQ> bsl_faq;
	List<AssessmentProcedures> bsl_ap;
	List<Training> bsl_training;
	/**
	 * Getter names follow the field names exactly, underscores included, so this one is read
	 * through getMobile_version.
	 */
	List<MobileVersion> mobile_version;
	List<Affiliate> bsl_affiliate;
	List<BEAMPro> bsl_beam_pro;
	List<GeneralInfo> bsl_general_info;
	
	public int getStatus() {
		return status;
	}

	public String getUt() {
		return ut;
	}

	public List<LatestNews> getBsl_news() {
		return bsl_news;
	}

	public List<Assessment> getBsl_assessment() {
		return bsl_assessment;
	}

	public List<TechnicalCircular> getBsl_tc() {
		return bsl_tc;
	}

	public List<FAQ> getBsl_faq() {
		return bsl_faq;
	}

	public List<AssessmentProcedures> getBsl_ap() {
		return bsl_ap;
	}

	public List<Training> getBsl_training() {
		return bsl_training;
	}

	public List<MobileVersion> getMobile_version() {
		return mobile_version;
	}

	public List<Affiliate> getBsl_affiliate() {
		return bsl_affiliate;
	}

	public List<BEAMPro> getBsl_beam_pro() {
		return bsl_beam_pro;
	}

	public List<GeneralInfo> getBsl_general_info() {
		return bsl_general_info;
	}
	public String getCVR() {
		return CVR;
	}

	public String getCVFU() {
		return CVFU;
	}

	public String getCVV() {
		return CVV;
	}

	public String getCVDL() {
		return CVDL;
	}
	public String getS3P() {
		return S3P;
	}

	public String getEMsg() {
		return EMsg;
	}

	/**
	 * This is a non-static inner class, as are all the record types here, so any instance is tied
	 * to an enclosing UpdateBasicInfo and cannot be created without one. Dates are kept as raw
	 * strings, and parsing them is left to callers.
	 */
	public class LatestNews {
		String id, name, date, detail, create_date, modify_date, status;
		
		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getDate() {
			return date;
		}

		public String getDetail() {
			return detail;
		}

		public String getCreate_date() {
			return create_date;
		}

		public String getModify_date() {
			return modify_date;
		}

		public String getStatus() {
			return status;
		}
	}

	public class Assessment {
		/**
		 * seq is a string, so sorting records by it as text puts "10" before "2". Numeric ordering
		 * needs parsing first.
		 */
		String id, seq, name, detail, th_image_id, pdf_file, create_date, modify_date, status, th_image_id_name,
				pdf_file_name;

		public String getId() {
			return id;
		}

		public String getSeq() {
			return seq;
		}

		public String getName() {
			return name;
		}

		public String getDetail() {
			return detail;
		}

		public String getTh_image_id() {
			return th_image_id;
		}

		public String getPdf_file() {
			return pdf_file;
		}

		public String getCreate_date() {
			return create_date;
		}

		public String getModify_date() {
			return modify_date;
		}

		public String getStatus() {
			return status;
		}

		/**
		 * This getter capitalizes Image, unlike getTh_image_id_name in AssessmentProcedures, so
		 * callers must use this exact spelling.
		 */
		public String getTh_Image_id_name() {
			return th_image_id_name;
		}

		public String getPdf_file_name() {
			return pdf_file_name;
		}
	}

	public class TechnicalCircular {
		/**
		 * kind stays a raw string, and no set of allowed values is defined here.
		 */
		String id, kind, name, detail, pdf_file, create_date, modify_date, status, pdf_file_name;

		public String getId() {
			return id;
		}

		public String getKind() {
			return kind;
		}

		public String getName() {
			return name;
		}

		public String getDetail() {
			return detail;
		}

		public String getPdf_file() {
			return pdf_file;
		}

		public String getCreate_date() {
			return create_date;
		}

		public String getModify_date() {
			return modify_date;
		}

		public String getStatus() {
			return status;
		}

		public String getPdf_file_name() {
			return pdf_file_name;
		}
	}

	public class FAQ {
		/**
		 * FAQ also carries seq as text, with the same text-ordering effect as in Assessment.
		 */
		String id, kind, name, detail, status, create_date, modify_date, seq;

		public String getId() {
			return id;
		}

		public String getKind() {
			return kind;
		}

		public String getName() {
			return name;
		}

		public String getDetail() {
			return detail;
		}

		public String getCreate_date() {
			return create_date;
		}

		public String getModify_date() {
			return modify_date;
		}

		public String getStatus() {
			return status;
		}

		public String getSeq() {
			return seq;
		}
	}

	/**
	 * Carries the same fields as Assessment except seq, so these records have no stored ordering
	 * field.
	 */
	public class AssessmentProcedures {
		String id, name, detail, th_image_id, pdf_file, create_date, modify_date, status, th_image_id_name,
				pdf_file_name;
		public String getDetail() {
			return detail;
		}

		/**
		 * The only setter in these classes. It overwrites detail in place, so anything else
		 * holding this record sees the new text.
		 */
		public void setDetail(String detail) {
			this.detail = detail;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getTh_image_id() {
			return th_image_id;
		}

		public String getPdf_file() {
			return pdf_file;
		}

		public String getCreate_date() {
			return create_date;
		}

		public String getModify_date() {
			return modify_date;
		}

		public String getStatus() {
			return status;
		}

		public String getTh_image_id_name() {
			return th_image_id_name;
		}

		public String getPdf_file_name() {
			return pdf_file_name;
		}
	}

	public class Training {
		/**
		 * Date, time and fee are separate raw strings. Combining date with time, or reading fee as
		 * a number, is up to callers.
		 */
		String id, kind, name, th_image_id, date, time, venue, t_code, t_detail, speaker, fee, detail, link,
				create_date, modify_date, status, th_image_id_name;

		public String getId() {
			return id;
		}

		public String getKind() {
			return kind;
		}

		public String getName() {
			return name;
		}

		public String getTh_image_id() {
			return th_image_id;
		}

		public String getDate() {
			return date;
		}

		public String getTime() {
			return time;
		}

		public String getVenue() {
			return venue;
		}

		public String getT_code() {
			return t_code;
		}

		public String getT_detail() {
			return t_detail;
		}

		public String getSpeaker() {
			return speaker;
		}

		public String getFee() {
			return fee;
		}

		public String getDetail() {
			return detail;
		}

		public String getLink() {
			return link;
		}

		public String getCreate_date() {
			return create_date;
		}

		public String getModify_date() {
			return modify_date;
		}

		public String getStatus() {
			return status;
		}

		public String getTh_image_id_name() {
			return th_image_id_name;
		}
	}

	public class MobileVersion {
		/**
		 * version and force_update are strings. Comparing versions as text puts "1.10" before
		 * "1.9", and testing the flag needs parsing on the caller's side.
		 */
		String id, mobile_version_id, descript, popup_desc, version, force_update, kind, dl_link;

		public String getId() {
			return id;
		}

		public String getMobile_version_id() {
			return mobile_version_id;
		}

		public String getDescript() {
			return descript;
		}

		public String getPopup_desc() {
			return popup_desc;
		}

		public String getVersion() {
			return version;
		}

		public String getForce_update() {
			return force_update;
		}

		public String getKind() {
			return kind;
		}

		public String getDl_link() {
			return dl_link;
		}
	}

	public class Affiliate {
		/**
		 * Affiliate and BEAMPro have identical fields but are separate types, so code written for
		 * one does not accept the other.
		 */
		String id, name, detail, image_id, create_date, modify_date, status, image_id_name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getDetail() {
			return detail;
		}

		public String getImage_id() {
			return image_id;
		}

		public String getCreate_date() {
			return create_date;
		}

		public String getModify_date() {
			return modify_date;
		}

		public String getStatus() {
			return status;
		}

		public String getImage_id_name() {
			return image_id_name;
		}
	}

	public class BEAMPro {
		String id, name, detail, image_id, create_date, modify_date, status, image_id_name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getDetail() {
			return detail;
		}

		public String getImage_id() {
			return image_id;
		}

		public String getCreate_date() {
			return create_date;
		}

		public String getModify_date() {
			return modify_date;
		}

		public String getStatus() {
			return status;
		}

		public String getImage_id_name() {
			return image_id_name;
		}
	}

	public class GeneralInfo {
		/**
		 * Mixes text fields with two URL strings, and nothing here checks that the URLs are
		 * well-formed.
		 */
		String id, intro, beam,oe_url,statistics_url, create_date, modify_date, status;

		public String getId() {
			return id;
		}

		public String getIntro() {
			return intro;
		}

		public String getBeam() {
			return beam;
		}
		public String getOe_url() {
			return oe_url;
		}
		public String getStatistics_url() {
			return statistics_url;
		}
		public String getCreate_date() {
			return create_date;
		}

		public String getModify_date() {
			return modify_date;
		}

		/**
		 * As in the other records, status here is a string, so it cannot be compared directly with
		 * the int status of the enclosing object.
		 */
		public String getStatus() {
			return status;
		}

	}
}
