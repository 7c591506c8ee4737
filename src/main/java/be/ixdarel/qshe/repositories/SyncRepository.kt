/*
 * Uploads locally stored inspections and notices to the backend and records their sync state
 * through the DAOs. For an inspection the order is fixed: create the inspection remotely if it has
 * no backend id, then create each observation that lacks one under that id, upload each
 * observation's photos that still exist and delete the local files, and finally close the
 * inspection and publish a finish event. A syncing flag set at the start makes a second concurrent
 * call return early. A notice goes up in a single multipart request with its photos.
 */
package be.ixdarel.qshe.repositories

import be.ixdarel.qshe.base.BaseRepository
import be.ixdarel.qshe.data.dao.InspectionDao
import be.ixdarel.qshe.data.dao.NoticeDao
import be.ixdarel.qshe.data.dao.ObservationDao
import be.ixdarel.qshe.data.models.Inspection
import be.ixdarel.qshe.data.models.InspectionRequest
import be.ixdarel.qshe.data.models.Notice
import be.ixdarel.qshe.data.models.ObservationRequest
import be.ixdarel.qshe.events.RxBus
import be.ixdarel.qshe.events.RxEvent
import be.ixdarel.qshe.networking.RestClient
import be.ixdarel.qshe.networking.RestClientProtected
import com.orhanobut.logger.Logger
import io.realm.RealmList
import io.sentry.core.Sentry
import java.io.File
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * A single shared instance, so every caller sees the same DAOs and the same syncing flags.
 */
object SyncRepository: BaseRepository() {

    /**
     * All three DAOs are built on the realm provided by BaseRepository, so their writes land in
     * one database.
     */
    private val inspectionDao = InspectionDao(realm)
    private val observationDao = ObservationDao(realm)
    private val noticeDao = NoticeDao(realm)

    /**
     * Steps that already hold a backend id are skipped, so a repeated run only posts what is
     * missing. For example, with inspection id 12 and observations holding 40 and null, only the
     * second observation is created, photos of both are tried, and the inspection is finished.
     */
    suspend fun syncInspection(inspection: Inspection) {

        Logger.d("syncInspection() called")

        // If inspection is already syncing, do not do it twice
        if (inspection.isSyncing) return

        // Mark inspection as currently syncing
        inspectionDao.setSyncing(inspection)
        // A sync cancelled with its screen reaches no error handler, so the mark is cleared when it ends so.
        coroutineContext[Job]?.invokeOnCompletion { if (it is CancellationException) inspectionDao.setNotSyncing(inspection) }

        // The request is built from the local inspection before any backend id is known.
        val inspectionRequest = inspection.getRequest()

        // If this inspection isn't synced yet
        if (inspection.idFromBackend == null) {

            Logger.d("No, the inspection is not synced yet")

            // Sync the inspection and save the CR idFromBackend
            val idFromBackend = storeInspection(inspectionRequest)
            // The id must be stored here first, because the observation loop and finishSync read
            // inspection.idFromBackend with a non-null assertion.
            inspectionDao.saveIdFromBackend(inspection, idFromBackend)
        }

        // Loop observations
        for (observation in inspection.observations) {
            Logger.d("Syncing observation")
            val observationRequest = observation.getRequest()

            // If this observation isn't synced yet
            if (observation.idFromBackend == null) {

                Logger.d("*The observation is not synced yet!*")

                // Sync the observation and save the CR idFromBackend
                val idFromBackend = syncObservation(observationRequest, inspection.idFromBackend!!)
                // The observation's id has to be saved before the photo upload below, which
                // asserts it is non-null.
                observationDao.saveIdFromBackend(observation, idFromBackend)
            }

            Logger.d("*the observation is synced ${observation.idFromBackend}!*")

            // Photos are uploaded on every run while any local file remains. Successful uploads
            // delete the files, so a later run finds none and skips this step.
            if (areThereValidPhotosToSync(observation.pictures))
                syncImages(inspection.idFromBackend!!, observation.idFromBackend!!, observation.pictures)
            else Logger.d("No valid photos to sync, skipping for observation ${observation.idFromBackend}")
        }

        // This is reached only when every observation and photo request returned without throwing.
        finishSync(inspection, inspection.idFromBackend!!)


        // Set inspection as not syncing
        inspectionDao.setNotSyncing(inspection)

    }

    /**
     * The backend's new id is read from the "id" field of the JSON response as an Int.
     */
    private suspend fun storeInspection(inspectionRequest: InspectionRequest): Int {
        val storeInspectionResponse = RestClientProtected.postInspectionCr(inspectionRequest)

        Logger.d("storeInspection called")
        Logger.d("storeInspection response $storeInspectionResponse")


        val inspectionCrId = storeInspectionResponse.get("id").asInt

        Logger.d("storeInspection() got id $inspectionCrId")


        return inspectionCrId
    }

    private suspend fun syncObservation(observationRequest: ObservationRequest, inspectionIdFromBackend: Int): Int {

        Logger.d("syncObservation called with id from backend $inspectionIdFromBackend $observationRequest")

        // The observation is created under the inspection's backend id, not under a local key.
        val storeObservationResponse = RestClientProtected.postObservationCr(inspectionIdFromBackend, observationRequest)

        val observationCrId = storeObservationResponse.get("id").asInt

        Logger.d("syncObservation() got id $observationCrId")

        return observationCrId
    }

    private suspend fun syncImages(inspectionIdFromBackend: Int, observationId: Int, pictures: List<String>){

        Logger.d("syncImages called")

        // Only files that still exist become parts, so a partly deleted set still uploads the
        // rest.
        val imagesToSync = mutableListOf<MultipartBody.Part>()

        for (picturePath in pictures) {

            val file = File(picturePath)

            // Only do call if photo still exists
            // Could be deleted from phone in meantime
            if (file.exists()) {
                // Every part uses the same field name "pictures[]", so the files are sent as one
                // array.
                imagesToSync.add(RestClient.getBodyForImage("pictures[]", file))
            } else {
                Logger.d("Found deleted photo for inspectionId $inspectionIdFromBackend")
                Sentry.captureMessage("Skipped deleted photo for inspectionId $inspectionIdFromBackend")
            }
        }

        // Upload all images with one API call instead of one call per image
        RestClientProtected.postObservationImagesCr(inspectionIdFromBackend, observationId, imagesToSync)

        // After the upload, remove the local files
        for (image in pictures) {
            // Deletion runs only after the upload call returns. If the upload throws, the files
            // stay on disk for the next run.
            val file = File(image)
            if (file.exists()) {
                val deleted = file.delete()
                if (deleted) Logger.d("picture deleted succesfully ${image}")
            }
        }
    }

    /**
     * This closes the inspection remotely and then marks it locally as not syncing and synced.
     */
    private suspend fun finishSync(inspection: Inspection, inspectionIdFromBackend: Int) {
        Logger.d("finishSync called called with $inspectionIdFromBackend")

        // After observations and images, close the main inspection itself on CR
        RestClientProtected.finishInspectionCr(inspectionIdFromBackend)

        // Set inspection as not syncing anymore
        Logger.d("Setting not syncing + sync")
        inspectionDao.setNotSyncing(inspection)
        // The published event carries the time in whole seconds. For example, 5,999 ms becomes 5.
        inspectionDao.setSynced(inspection)

        // Notify that this inspection's sync finished
        RxBus.publish(RxEvent.FinishedSyncInspectionEvent(System.currentTimeMillis()/1000))
    }

    /**
     * There is no syncing guard or backend id here. The whole notice is posted in one request.
     */
    suspend fun syncNotice(notice: Notice) {

        noticeDao.setSyncing(notice)

        // A null field yields a null body that is passed on as-is. The project is sent as its id
        // in text form.
        val descriptionBody = notice.description?.let { RequestBody.create(MultipartBody.FORM, it) }
        val typeBody = notice.type?.let { RequestBody.create(MultipartBody.FORM, it) }
        val project = notice.project?.let { RequestBody.create(MultipartBody.FORM, it.id.toString()) }
        val latitude = notice.latitude?.let { RequestBody.create(MultipartBody.FORM, it.toString()) }
        val longitude = notice.longitude?.let { RequestBody.create(MultipartBody.FORM, it.toString()) }
        val precision = notice.precision?.let { RequestBody.create(MultipartBody.FORM, it.toString()) }

        val photos = mutableListOf<MultipartBody.Part>()

        for (photo in notice.pictures) {
            // Unlike syncImages, this path does not check whether each photo file exists.
            photos.add(RestClient.getBodyForImage("pictures[]", File(photo)))
        }

        // Longitude is passed before latitude, matching the parameter order of postNoticeCr.
        RestClientProtected.postNoticeCr(
            descriptionBody,
            typeBody,
            project,
            longitude,
            latitude,
            precision,
            photos
        )

        // The flags change only after the request returns without throwing.
        noticeDao.setNotSyncing(notice)
        noticeDao.setSynced(notice)


        // Notify that this notice's sync finished
        RxBus.publish(RxEvent.FinishedSyncNoticeEvent(System.currentTimeMillis()/1000))


    }




    /**
     * Returns true when at least one path points to an existing file, and false for an empty list.
     * For example, a missing a.jpg and an existing b.jpg give true. The loop checks every path
     * without stopping early.
     */
    private fun areThereValidPhotosToSync(pictures: RealmList<String>): Boolean {

        val isNotEmpty = pictures.isNotEmpty()
        var areAnyPhotosValid = false

        if (isNotEmpty) {
            for (picturePath in pictures) {
                val file = File(picturePath)
                if (file.exists())
                    areAnyPhotosValid = true
            }
        }

        return areAnyPhotosValid
    }



}
