/*
 * Declares, without implementing, a presenter contract in which bank-name and branch lookups
 * return ValueStream results for callers to observe, while setters hand the implementer loading
 * visibility, error text, banking data and a listener.
 */
package com.melderel.checkout.banking;

import com.melderel.stream.ValueStream;
import com.melderel.checkout.banking.helper.BankItem;
import com.melderel.checkout.banking.helper.BankingData;

import java.util.List;
import java.util.Map;

public interface BankingPresenter {
    void dismiss();

    Map<String, ValueStream<Object>> getPending();

    ValueStream<Map<String, String>> fetchBankBranches(List<BankItem> banks);

    Map<String, Object> getParams();

    Integer getBankId(String bankName);

    ValueStream<String> fetchBankName(String id);

    void setLoading(boolean isVisible);

    void setError(String error);

    void setBankingData(BankingData banking);

    void setListener(BankingListener bankingListener);

    boolean isEnabled();
}
