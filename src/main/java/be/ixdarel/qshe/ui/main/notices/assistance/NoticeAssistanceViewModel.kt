/*
 * Adds nothing to BaseViewModel; it only gives the assistance screen a view model type.
 */
package be.ixdarel.qshe.ui.main.notices.assistance

import be.ixdarel.qshe.base.BaseViewModel

class NoticeAssistanceViewModel : BaseViewModel()
