/*
 * Declares three imports that each read a file at a path and return the extracted strings inside a
 * ResponseData.
 */
package com.quatatec.unifiedreg.service.copy.inner;

import com.quatatec.utils.responseinfo.ResponseData;

import java.util.List;

public interface MemberScreenService {


    ResponseData<List<String>> importPhoneExcel(String filePath);

    ResponseData<List<String>> importCardNoExcel(String filePath);

    ResponseData<List<String>> importEmailExcel(String filePath);
}
