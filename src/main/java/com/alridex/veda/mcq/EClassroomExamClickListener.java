/*
 * Callback that hands one MCQChapterModel to its implementer.
 */
package com.alridex.veda.mcq;

import com.alridex.veda.model.MCQChapterModel;

public interface EClassroomExamClickListener {
    void onExamClickListener(MCQChapterModel model);
}
