// Stand-in for sheets.BottomSheetHostState, the second shrunk bottom-sheet node of the same
// library (outside code, short name), with the same pending callback.
package sheets

open class BottomSheetHostState : BottomSheetHost()
