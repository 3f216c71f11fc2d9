/*
 * Serializable set of string identifiers for a CRM contact, topic, subtopic, result and record,
 * held by OrderBean.crmRequestInfo.
 */
package com.evrevex.mobileagent.io.bean;

import java.io.Serializable;

public class CrmRequestInfoBean implements Serializable {

    public String contactId;
    public String topicId;
    public String subTopicId;
    public String resultId;

    public String idCRM;

}
