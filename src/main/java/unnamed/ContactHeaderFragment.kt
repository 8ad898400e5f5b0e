/*
 * Shows a contact's avatar, with a blurred and faded copy of the image behind it. The factory
 * stores the contact id and flags in the arguments, onCreate reads them back, and onViewCreated
 * calls loadContact. loadContact shows a blurred placeholder and starts a ContactRepository load,
 * and imageLoadCallback applies the result. Blurring runs through RenderScript on
 * Dispatchers.Default and is applied on the main thread.
 */
package unnamed

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import de.jalrinex.komfortcloud.R
import de.almelor.project.android.xworks.rest.model.XwApiError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ContactHeaderFragment : TabletFragment() {

    companion object Factory {
        private val TAG = ContactHeaderFragment::class.java.simpleName
        const val DEFAULT_SAMPLE_SIZE: Int = 8
        /**
         * Keys are prefixed with the class name so they don't clash with other argument keys such
         * as IS_TABLET_KEY.
         */
        private val EXTRA_CONTACT_ID = "${TAG}.contact_id"
        private val EXTRA_IS_DEVICE_CONTACT = "${TAG}.is_device_contact"

        /**
         * The values go into arguments rather than fields so onCreate can restore them when the
         * fragment is recreated.
         */
        fun create(contactId: Long, isDeviceContact: Boolean, isTablet: Boolean): ContactHeaderFragment {
            return ContactHeaderFragment()
                .apply {
                    arguments = Bundle()
                        .apply {
                            putBoolean(TabletFragment.IS_TABLET_KEY, isTablet)
                            putLong(EXTRA_CONTACT_ID, contactId)
                            putBoolean(EXTRA_IS_DEVICE_CONTACT, isDeviceContact)
                        }
                }
        }

        /**
         * JvmStatic lets Java callers write ContactHeaderFragment.newInstance without going
         * through Factory.
         */
        @JvmStatic
        fun newInstance(contactId: Long, isDeviceContact: Boolean, isTablet: Boolean): ContactHeaderFragment {
            return create(contactId, isDeviceContact, isTablet)
        }
    }

    /**
     * -1 marks "no id given", the same default onCreate uses.
     */
    private var contactId = -1L
    private var isDeviceContact = false
    private var avatarView: ImageView? = null

    /**
     * Property initializers run in order, but because this one is lazy, imageLoadCallback is
     * already set when createImageLoader first runs.
     */
    private val imageLoader: ContactRepository by lazy {
        createImageLoader()
    }

    private fun createImageLoader(): ContactRepository {
        return ContactRepository(requireActivityContext(), null).apply {
            callback = imageLoadCallback
        }
    }

    private val imageLoadCallback = object : ContactRefreshCallback() {
        override fun onLoaded(bitmap: Bitmap?, contactId: Long, isDeviceContact: Boolean, error: XwApiError?) {
            // Returns early when the fragment is no longer added, so no views or resources are
            // touched after it has left its activity.
            if (!isAdded) {
                return
            }

            // A null bitmap, on error as well, shows the default avatar tinted with the primary
            // text colour, with no fade and no background blur.
            if (bitmap == null) {
                avatarView?.imageTintList = ColorStateList.valueOf(
                    requireActivityContext().resources.getColor(
                        R.color.colorTextPrimary,
                        requireActivityContext().theme
                    )
                )
                avatarView?.setImageResource(R.drawable.img_avatar)
                return
            }

            // Clears the tint left by the placeholder case, so the photo shows in its real
            // colours.
            avatarView?.imageTintList = null
            avatarView?.let {
                it.setImageBitmap(bitmap)
            }

            // Animate the transition
            val fadeIn = AlphaAnimation(0f, 1f).apply {
                interpolator = DecelerateInterpolator()
                duration = 500
            }
            avatarView?.animation = fadeIn

            // Then apply the blur effect
            view?.let { fragmentView ->
                fragmentView.findViewById<ImageView>(R.id.image_view_background)?.let { backgroundView ->
                    backgroundView.scaleType = ImageView.ScaleType.CENTER_CROP
                    backgroundView.setImageDrawable(null)

                    // The photo is blurred at a third of its size and faded to 40% alpha, twice
                    // the placeholder's 20%.
                    showBlurred(backgroundView, bitmap, 0.4f, 3)
                }
            }
        }
    }

    /**
     * Moves the RenderScript work off the calling thread; the result is resumed on the caller's
     * dispatcher.
     */
    private suspend fun blurInBackground(bitmap: Bitmap, scale: Int): Bitmap {
        return withContext(Dispatchers.Default) {
            blurBitmap(bitmap, scale)
        }
    }

    /**
     * Example: a 300x150 bitmap with scale 3 is blurred at 100x50 with radius 25, then stretched
     * back to 300x150. Shrinking first widens the visible blur and cuts the work. Integer division
     * truncates, so 100x50 gives 33x16, and scale 0 or below skips the shrink.
     */
    private fun blurBitmap(originalBitmap: Bitmap, scale: Int): Bitmap {
        // Scale down before blurring
        var scaledWidth = originalBitmap.width
        var scaledHeight = originalBitmap.height
        if (scale > 0) {
            scaledWidth /= scale
            scaledHeight /= scale
        }

        val scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, scaledWidth, scaledHeight, false)
        // Output target with the same size as the shrunken input, so copyTo below fits.
        val outputBitmap = Bitmap.createBitmap(scaledBitmap)
        val rsContext = RenderScript.create(requireActivityContext())
        val input = Allocation.createFromBitmap(
            rsContext,
            scaledBitmap,
            Allocation.MipmapControl.MIPMAP_FULL,
            Allocation.USAGE_SCRIPT
        )
        val output = Allocation.createTyped(rsContext, input.type)
        // U8_4 means four 8-bit channels per pixel, matching the bitmap allocation.
        val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rsContext, Element.U8_4(rsContext))

        scriptIntrinsicBlur.setInput(input)
        scriptIntrinsicBlur.setRadius(25f)
        scriptIntrinsicBlur.forEach(output)
        output.copyTo(outputBitmap)
        // All RenderScript objects, including the context created for this call, are released
        // before returning.
        input.destroy()
        output.destroy()
        scriptIntrinsicBlur.destroy()
        rsContext.destroy()

        return Bitmap.createScaledBitmap(outputBitmap, originalBitmap.width, originalBitmap.height, false)
    }

    /**
     * Can be called again to switch contacts. Before the view exists it only stores the ids and
     * starts the load; the result always arrives through imageLoadCallback.
     */
    fun loadContact(contactId: Long, isDeviceContact: Boolean) {
        this.contactId = contactId
        this.isDeviceContact = isDeviceContact
        view?.run {
            findViewById<ImageView>(R.id.image_view_background)?.run {
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageDrawable(null)

                // Placeholder background stays fainter, at 20% alpha, until the real photo
                // replaces it.
                showPlaceholderBlur(this, R.drawable.img_avatar, 0.2f, 3)
            }
        }
        avatarView?.imageTintList = null
        avatarView?.setImageBitmap(null)

        imageLoader.load(contactId, isDeviceContact)
    }

    private fun showPlaceholderBlur(imageView: ImageView, src: Int, maxAlpha: Float, scale: Int) {
        BitmapFactory.decodeResource(resources, src)
        .let { bitmap ->
            showBlurred(imageView, bitmap, maxAlpha, scale)
        }
    }

    /**
     * Hides the view, blurs off the main thread, then sets the result and fades it up to maxAlpha.
     * Each call launches independently, so when the placeholder and photo blurs overlap, the one
     * that finishes last stays visible.
     */
    private fun showBlurred(imageView: ImageView, bitmap: Bitmap, maxAlpha: Float, scale: Int) {
        imageView.apply {
            alpha = 0f
            CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                val blurredBitmap = blurInBackground(bitmap, scale)

                setImageBitmap(blurredBitmap)
                animate().alpha(maxAlpha).start()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fall back to -1 and false.
        this.contactId = arguments?.getLong(EXTRA_CONTACT_ID, -1L) ?: -1L
        this.isDeviceContact = arguments?.getBoolean(EXTRA_IS_DEVICE_CONTACT, false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_contact_header, container, false)
            ?.apply {
                avatarView = findViewById(R.id.image_view)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading waits until the view exists, so the avatar and background views can be found.
        loadContact(contactId, isDeviceContact)
    }
}
