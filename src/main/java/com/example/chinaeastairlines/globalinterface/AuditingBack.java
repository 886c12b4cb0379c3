/*
 * Single-method callback interface that hands an AuditingMain instance to its implementer.
 */
package com.example.chinaeastairlines.globalinterface;

import com.example.chinaeastairlines.main.auditing.AuditingMain;

public interface AuditingBack {
    void onAuditingCallBack(AuditingMain auditingMain);
}
