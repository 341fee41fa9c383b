package py.com.idesa.docufotos.ui.sincronizar

//Data Class para cargar fracciones
data class FraccionesResponse(
        var data: Array<FraccionesResponseData>? = null
)
