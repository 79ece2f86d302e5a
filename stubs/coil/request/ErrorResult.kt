// Stand-in for coil's ErrorResult (coil 2, an Android AAR): a failed image request and its cause.
package coil.request

class ErrorResult(val throwable: Throwable)
