/*
 * Entry points for importing member phone numbers, card numbers or emails from a spreadsheet at a
 * given url. Each of the three methods only logs an entry line and returns null. A caller
 * therefore receives no ResponseData object and must check for null before reading a result or a
 * list of values from it.
 */
package com.quatatec.unifiedreg.service.copy.inner.impl;

import com.quatatec.members.facade.exception.MemberException;
import com.quatatec.unifiedreg.service.copy.inner.MemberScreenService;
import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MemberScreenServiceImpl implements MemberScreenService {

    private static final Logger log = LoggerFactory.getLogger(MemberScreenServiceImpl.class);

    @Override
    public ResponseData<List<String>> importPhoneExcel(String url) throws MemberException {
        log.info("enter MemberScreen importCardNoExcel method !");
        return null;
    }

    @Override
    public ResponseData<List<String>> importCardNoExcel(String url) throws MemberException {
        log.info("enter MemberScreen importCardNoExcel method !");
        return null;
    }

    @Override
    public ResponseData<List<String>> importEmailExcel(String url) throws MemberException {
        log.info("enter MemberScreen importEmailExcel method !");
        return null;
    }
}
